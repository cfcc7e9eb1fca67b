/*
 * Counts down 200 seconds, logging each one-second tick under controller.a. If it runs out without
 * being cancelled, it reports "controller html - download timeout" through controller.e.
 */
package dispatch;

import android.os.CountDownTimer;

import com.ironsource.sdk.controller.e;
import com.ironsource.sdk.utils.Logger;

public final class ControllerDownloadTimer extends CountDownTimer {

    public final e controller;

    public ControllerDownloadTimer(e controller) {
        super(200000, 1000);
        this.controller = controller;
    }

    @Override
    public void onFinish() {
        Logger.i(controller.a, "Global Controller Timer Finish");
        String errorMessage = "controller html - download timeout";
        controller.e(errorMessage);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        Logger.i(controller.a, "Global Controller Timer Tick " + millisUntilFinished);
    }
}
