/*
 * Calls controller.g when run, so that call can be posted or scheduled as a Runnable.
 */
package dispatch;

import com.ironsource.sdk.controller.e;

public final class ControllerRefreshRunnable implements Runnable {

    public final e controller;

    public ControllerRefreshRunnable(e controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.g();
    }
}
