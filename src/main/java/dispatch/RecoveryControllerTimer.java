/*
 * Runs the same 200-second, one-second-tick countdown as ControllerDownloadTimer, with log lines
 * prefixed "Recovered Controller". When it expires, it passes "controller html - download timeout"
 * to controller.e.
 */
package dispatch;

import android.os.CountDownTimer;

import com.ironsource.sdk.controller.e;
import com.ironsource.sdk.utils.Logger;

public final class RecoveryControllerTimer extends CountDownTimer {

    public final e controller;

    public RecoveryControllerTimer(e webController) {
        super(200000, 1000);
        this.controller = webController;
    }

    @Override
    public void onFinish() {
        final String msg = controller.a;
        Logger.i(msg, "Recovered Controller | Global Controller Timer Finish");
        String errorMessage = "controller html - download timeout";
        controller.e(errorMessage);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        final String msg = controller.a;
        Logger.i(msg, "Recovered Controller | Global Controller Timer Tick " + millisUntilFinished);
    }
}
