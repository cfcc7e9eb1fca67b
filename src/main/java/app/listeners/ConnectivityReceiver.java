/*
 * Registers an ActionReceiver for the connectivity-change broadcast and removes it again;
 * isAvailable returns the enabled flag, which starts true.
 */
package app.listeners;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;


import tile.TouchDispatcher;

import app.effect.ActionReceiver;

public final class ConnectivityReceiver extends TouchDispatcher {

	public final ActionReceiver receiver;

	public boolean enabled;

	public ConnectivityReceiver() {
		super(2);

		enabled = true;

		receiver = new ActionReceiver(this, 3);
	}

	@Override
	public final boolean isAvailable() {
		return enabled;
	}

	@Override
	public final void register(Context context) {
		context.getApplicationContext();
		try {
			// The three-argument registerReceiver overload exists only from API 26, so older
			// releases use the two-argument form.
			if (Build.VERSION.SDK_INT >= 26) context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), Context.RECEIVER_EXPORTED);
			else context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void unregister(Context context) {
		context.getApplicationContext();
		try {
			// Registration is on the context passed in, not on its application context, so
			// unregister needs that same context; otherwise the platform throws and the catch only
			// logs it.
			context.unregisterReceiver(receiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
