/*
 * Forwards touches according to mode. Mode 0 lets the touched view handle the event, then replays
 * it at the target's centre. Mode 1 acts only on a press, and any other mode passes events to the
 * target NotificationCenterView.
 */
package app.touch;

import android.view.MotionEvent;
import android.view.View;

import com.welrovan.controlcenter.ControlCenterPanel;
import com.jallevia.notificationtoolbar.NotificationCenterView;

public final class TouchForwarder implements View.OnTouchListener {
    public final int mode;
    public final View target;

    public TouchForwarder(int i, View view) {
        this.mode = i;
        this.target = view;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        View view2 = this.target;
        switch (this.mode) {
            case 0:
                view.onTouchEvent(motionEvent);
                // The same event object is moved after the touched view used it, so a 200x100
                // target receives (100, 50).
                motionEvent.setLocation(view2.getWidth() / 2, view2.getHeight() / 2);
                view2.onTouchEvent(motionEvent);
                return true;
            case 1:
                // Action 0 is ACTION_DOWN; any other action is not consumed.
                if (motionEvent.getAction() == 0) {
                    return ControlCenterPanel.requestWriteSettings((ControlCenterPanel) view2);
                }
                return false;
            default:
                int i = NotificationCenterView.DEFAULT_FLAG;
                ((NotificationCenterView) view2).handleTouch(motionEvent);
                return true;
        }
    }
}
