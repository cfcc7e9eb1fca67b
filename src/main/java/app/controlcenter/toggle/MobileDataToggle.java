/*
 * Shows a mobile-data tile whose icon reflects whether the mobile network is connected, while both
 * a tap and the settings action only open the data-roaming settings page and close the panel.
 * register reads the connection through the ConnectivityManager fetched in the constructor and
 * registers a BluetoothStateReceiver built with this tile for connectivity changes; unregister
 * removes it.
 */
package app.controlcenter.toggle;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.widget.ImageView;


import app.listeners.WindowStyler;
import com.welrovan.controlcenter.ControlCenterPanel;
import com.model.x.launcher.R;
import com.weather.widget.BluetoothStateReceiver;

import tile.ToggleTile;

import switchbutton.SwitchViewImageView;

/**
 * Mobile-data (cellular) control-center tile. The actual enabling/disabling
 * is delegated to the system by launching the data-roaming settings page.
 */
public final class MobileDataToggle extends ToggleTile {
    public final ControlCenterPanel panel;
    public ImageView icon;

    /**
     * Index 0 is shown when the mobile network is not connected, 1 when it is.
     */
    public final int[] iconResIds = {R.drawable.ic_apn_close, R.drawable.ic_apn_open};
    public BluetoothStateReceiver receiver;

    public final ConnectivityManager connectivityManager;

    public MobileDataToggle(ControlCenterPanel panel, Context context) {
        super(context);
        this.panel = panel;
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Override
    public void unregister() {
        try {
            ((Context) context).unregisterReceiver(receiver);
        } catch (Exception e) {
        }
    }

    @Override
    public void openSettings() {
        Context ctx = (Context) context;
        // The new-task flag lets the page start when the context is not an Activity.
        Intent intent = new Intent("android.settings.DATA_ROAMING_SETTINGS");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        WindowStyler.launchActivity(ctx, intent);
        panel.closePanel();
    }

    @Override
    public void toggle() {
        Context ctx = (Context) context;
        Intent intent = new Intent("android.settings.DATA_ROAMING_SETTINGS");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        WindowStyler.launchActivity(ctx, intent);
        panel.closePanel();
    }

    public final void register(SwitchViewImageView icon) {
        this.icon = icon;
        boolean isConnected = false;
        try {
            // Network type 0 is ConnectivityManager.TYPE_MOBILE; if no such network exists the
            // call returns null, the resulting exception is caught and the icon shows the off
            // state.
            if (this.connectivityManager.getNetworkInfo(0).isConnected()) {
                isConnected = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.receiver = new BluetoothStateReceiver(this);
        icon.setImageResource(iconResIds[isConnected ? 1 : 0]);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // From API 26 the flags overload is used; earlier versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= 26) ((Context) this.context).registerReceiver(this.receiver, intentFilter, Context.RECEIVER_EXPORTED);
        else ((Context) this.context).registerReceiver(this.receiver, intentFilter);
    }
}
