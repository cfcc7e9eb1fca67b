/*
 * Rebuilds controller.b through e.a, then calls f on it. Apart from the url and html, every
 * argument is read from getters on controller.h at run time. Any Throwable goes to controller.e as
 * a stack-trace string.
 */
package dispatch;

import android.util.Log;

import com.ironsource.sdk.controller.e;

public final class ControllerLoadRunnable implements Runnable {

    public final e controller;
    public final String url;
    public final String html;

    public ControllerLoadRunnable(e controller, String url, String html) {
        this.controller = controller;
        this.url = url;
        this.html = html;
    }

    @Override
    public void run() {
        try {
            controller.b = e.a(controller, controller.h.b(), controller.h.d(),
                controller.h.j(), controller.h.f(), controller.h.e(), controller.h.g(), controller.h.c(), url, html);
            controller.b.f();
        } catch (Throwable e) {
            controller.e(Log.getStackTraceString(e));
        }
    }
}
