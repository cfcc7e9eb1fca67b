/*
 * When run, passes the stored map and callback to controller.b's two-argument a method.
 * controller.b is read at run time, and the call does nothing if it is null.
 */
package dispatch;

import com.ironsource.da_2;
import com.ironsource.sdk.controller.e;
import com.ironsource.sdk.controller.k_2;

import java.util.Map;

public final class ControllerMapCallbackRunnable implements Runnable {

    public final e controller;
    public final Map params;
    public final da_2 callback;

    public ControllerMapCallbackRunnable(e controller, Map params, da_2 callback) {
        this.controller = controller;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
        final k_2 mk = controller.b;
        if (mk != null) {
            mk.a(this.params, callback);
        }
    }
}
