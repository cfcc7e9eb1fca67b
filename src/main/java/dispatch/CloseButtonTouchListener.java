/*
 * Watches touches and, when a finger lifts inside a zone at the corner named by controller.o,
 * clears controller.j and restarts a CloseEventTimer. The touch point is turned into distances
 * from that corner and compared with controller.l and controller.n after SDKUtils.dpToPx. Events
 * are never consumed.
 */
package dispatch;

import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;

import com.ironsource.sdk.controller.t_2;
import com.ironsource.sdk.utils.Logger;
import com.ironsource.sdk.utils.SDKUtils;

public final class CloseButtonTouchListener implements View.OnTouchListener {

    public final t_2 controller;

    public CloseButtonTouchListener(t_2 controller) {
        this.controller = controller;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int eventAction = event.getAction();

        switch (eventAction) {

            case MotionEvent.ACTION_UP:

                float x = event.getX();
                float y = event.getY();

                Logger.i(controller.b, "X:" + (int) x + " Y:" + (int) y);

                int width = controller.T.r();
                int height = controller.T.a();

                Logger.i(controller.b, "Width:" + width + " Height:" + height);

                int buttonWidth = SDKUtils.dpToPx(controller.l);
                int buttonHeight = SDKUtils.dpToPx(controller.n);

                int xMax = (int) x;
                int yMax = (int) y;
                int xPosition = xMax;
                int yPosition = yMax;

                // distance of the touch from the corner the close button sits in
                if ("top-right".equalsIgnoreCase(controller.o)) {
                    // For top-right, only x is mirrored against the width and y stays as measured
                    // from the top.
                    xPosition = width - xMax;
                } else if ("top-left".equalsIgnoreCase(controller.o)) {
                    xPosition = xMax;
                    yPosition = yMax;
                } else if ("bottom-right".equalsIgnoreCase(controller.o)) {
                    xPosition = width - xMax;
                    yPosition = height - yMax;
                } else if ("bottom-left".equalsIgnoreCase(controller.o)) {
                    yPosition = height - yMax;
                } else {
                    // An unrecognized corner sets both distances to 0, so every lift counts as a
                    // hit while the converted sizes are not negative.
                    xPosition = 0;
                    yPosition = 0;
                }

                // Example: width 1080, corner top-right, button 50 pixels; a lift at x 1050, y 30
                // gives distances 30 and 30, both within 50, so the timer restarts.
                if ((xPosition <= buttonWidth) && (yPosition <= buttonHeight)) {

                    CountDownTimer timer = controller.k;
                    // CloseEventTimer reads j when it finishes. Cancelling the old timer first
                    // means that quick repeated hits leave one pending countdown.
                    controller.j = false;
                    if (timer != null) {
                        timer.cancel();
                    }
                    controller.k = new CloseEventTimer(this)
                            .start();
                }
                break;
        }
        // Returning false lets the view run its own touch handling as well.
        return false;
    }
}
