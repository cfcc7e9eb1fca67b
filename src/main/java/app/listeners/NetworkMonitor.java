/*
 * Tracks available networks by registering a NetworkChangeCallback with ConnectivityManager. The
 * callback fills networks and networkTypes, and isAvailable is true while the set is non-empty.
 * register must run first, since it also sets the connectivityManager that the callback reads.
 */
package app.listeners;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;

import tile.TouchDispatcher;

import java.util.HashMap;
import java.util.HashSet;

public final class NetworkMonitor extends TouchDispatcher {

	/**
	 * String forms of networks reported available and not yet lost.
	 */
	public final HashSet networks;

	/**
	 * Maps such a string to mobile or wifi.
	 */
	public final HashMap networkTypes;

	public final NetworkChangeCallback networkCallback;

	public ConnectivityManager connectivityManager;

	public NetworkMonitor() {
      super(2);

      networks = new HashSet();
      networkTypes = new HashMap();

      networkCallback = new NetworkChangeCallback(this);
	}

    @Override
    public final boolean isAvailable() {
        // True while a network reported available has not been reported lost.
        return networks.size() > 0;
    }

    @Override
    public final void register(Context context) {
        connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkRequest networkRequest = new NetworkRequest.Builder().build();
            try {
                // A failure here is ignored, so the monitor keeps reporting no networks.
                connectivityManager.registerNetworkCallback(networkRequest, networkCallback);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public final void unregister(Context context) {
        connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            try {
                // Unregistering a callback that was never registered throws, and this catch
                // absorbs it.
                connectivityManager.unregisterNetworkCallback(networkCallback);
            } catch (Exception e) {
            }
        }
    }
}
