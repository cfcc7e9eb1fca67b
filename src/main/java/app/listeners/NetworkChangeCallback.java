/*
 * Keeps a NetworkMonitor's state in step with system network callbacks. onAvailable adds the
 * network's string form to networks and, when details can be read, tags it mobile or wifi in
 * networkTypes; onLost removes both entries. After either change, each non-null entry of
 * monitor.listeners is told through onChange. onLosing and onUnavailable only pass through to the
 * platform.
 */
package app.listeners;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import app.iconpicker.IconListHelper;

public final class NetworkChangeCallback extends ConnectivityManager.NetworkCallback {

    public final NetworkMonitor monitor;

    public NetworkChangeCallback(NetworkMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public final void onAvailable (Network network) {
        super.onAvailable(network);

        // The network is added before the lookups below, so it counts as available even when its
        // info or capabilities come back null.
        monitor.networks.add(network.toString());

        NetworkInfo networkInfo = monitor.connectivityManager.getNetworkInfo(network);
        NetworkCapabilities capabilities = monitor.connectivityManager.getNetworkCapabilities(network);
        if (networkInfo != null && capabilities != null) {
            try {
                String key = network.toString();
                // Cellular is tested first, so a network with both transports is tagged mobile; a
                // network with neither gets no entry.
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    monitor.networkTypes.put(key, "mobile");
                } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    monitor.networkTypes.put(key, "wifi");
                }

                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
                network.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        for (int i = 0; i < monitor.listeners.size(); i++) {
            // Each entry is cast to OnChangeListener, so any other type in the list throws here.
            OnChangeListener listener = (OnChangeListener) monitor.listeners.get(i);
            if (listener != null) {
                listener.onChange();
            }
        }
    }

    @Override
    public final void onLosing (Network network, int maxMsToLive) {
        super.onLosing(network, maxMsToLive);
    }

    @Override
    public final void onLost (Network network) {
        super.onLost(network);
        monitor.networks.remove(network.toString());
        try {
            NetworkInfo networkInfo = monitor.connectivityManager.getNetworkInfo(network);
            monitor.networkTypes.remove(network.toString());
            network.toString();
            IconListHelper.touchNetworkInfo(networkInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Listeners run after removal, so isAvailable already reflects the loss when onChange is
        // called.
        for (int i = 0; i < monitor.listeners.size(); i++) {
            OnChangeListener listener = (OnChangeListener)monitor.listeners.get(i);
            if (listener != null) {
                listener.onChange();
            }
        }
    }

    @Override
    public final void onUnavailable () {
        super.onUnavailable();
    }
}
