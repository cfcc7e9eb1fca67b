/*
 * When run, passes an ad unit id, a name, a parameter map and a callback to controller.b's
 * four-argument a method. controller.b is read at run time rather than at construction, and a null
 * value turns the call into a no-op.
 */
package dispatch;

import com.ironsource.da_2;
import com.ironsource.sdk.controller.e;
import com.ironsource.sdk.controller.k_2;

import java.util.Map;

public final class ControllerCallbackRunnable implements Runnable {

    public final e controller;
    public final String adUnitId;
    public final String name;
    public final Map params;
    public final da_2 callback;

    public ControllerCallbackRunnable(e controller, String adUnitId, String name, Map params, da_2 callback) {
        this.controller = controller;
        this.adUnitId = adUnitId;
        this.name = name;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
        final k_2 productCountry = controller.b;
        if (productCountry != null) {
            productCountry.a(adUnitId, name, params, callback);
        }
    }
}
