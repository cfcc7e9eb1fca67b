/*
 * Counts down 2 seconds and logs every half second. When it finishes it only clears controller.j
 * if that flag is set, and otherwise calls controller.c with "forceClose".
 */
package dispatch;

import android.os.CountDownTimer;

import com.ironsource.sdk.controller.t_2;
import com.ironsource.sdk.utils.Logger;

public final class CloseEventTimer extends CountDownTimer {

    public final CloseButtonTouchListener owner;

    public CloseEventTimer(CloseButtonTouchListener owner) {
        super(2000, 500);
        this.owner = owner;
    }

    @Override
    public void onFinish() {
        Logger.i(owner.controller.b, "Close Event Timer Finish");
        final t_2 controller = owner.controller;
        if (controller.j) {
            controller.j = false;
        } else {
            controller.c("forceClose");
        }

    }

    @Override
    public void onTick(long millisUntilFinished) {
        Logger.i(owner.controller.b, "Close Event Timer Tick " + millisUntilFinished);
    }
}
