/*
 * On each broadcast, gets a network name from l2_2.b and passes control to the strategy's field a:
 * the string none calls the no-argument a(), and any other name calls a with that name and an
 * empty JSONObject.
 */
package network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ironsource.l2_2;
import com.ironsource.sdk.service.Connectivity.BroadcastReceiverStrategy;

import org.json.JSONObject;

public final class NetworkReceiver extends BroadcastReceiver {

    public final BroadcastReceiverStrategy strategy;

    public NetworkReceiver(BroadcastReceiverStrategy strategy) {
        this.strategy = strategy;

    }

    @Override
    public void onReceive(Context context, Intent intent) {

        final String networkName;
        boolean noNetwork = (networkName = l2_2.b(context)).equals("none");
        BroadcastReceiverStrategy strategy = this.strategy;
        if (noNetwork) {
            strategy.a.a();
        } else {
            strategy.a.a(networkName, new JSONObject());
        }
    }
}
