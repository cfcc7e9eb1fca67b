/*
 * Turns airplane mode on or off by writing the system setting airplane_mode_on and sending the
 * airplane-mode broadcast, and keeps a tile icon in step with it. register must run first: it
 * stores the icon, shows the state read by getAirplaneModeState and registers an
 * AirplaneModeReceiver built with this tile for the airplane-mode action, which unregister later
 * removes. toggle reads the current 0 or 1 value, writes the opposite through setAirplaneMode and
 * then closes the panel.
 */
package app.controlcenter.toggle;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.provider.Settings;
import android.widget.ImageView;


import app.listeners.WindowStyler;
import com.welrovan.controlcenter.ControlCenterPanel;
import com.model.x.launcher.R;
import com.weather.widget.AirplaneModeReceiver;

import tile.ToggleTile;

import switchbutton.SwitchViewImageView;

/**
 * Airplane mode control-center tile. Tapping the tile flips airplane-mode
 * (via {@code Settings.System}) and broadcasts the matching intent; if the
 * broadcast fails, the airplane-mode settings page is opened instead.
 */
public final class AirplaneModeToggle extends ToggleTile {
    public ImageView icon;
    public AirplaneModeReceiver receiver;
    public final ControlCenterPanel panel;

    /**
     * Indexed by the setting value: 0 picks the off icon and 1 the on icon, so any other stored
     * value falls outside the array.
     */
    public final int[] iconResIds = {R.drawable.ic_air_close, R.drawable.ic_air_open};

    public AirplaneModeToggle(ControlCenterPanel panel, Context context) {
        super(context);
        this.panel = panel;
    }

    @Override
    public final void unregister() {
        // Unregistering a receiver that is not registered throws, for example when register never
        // ran, so any exception is dropped.
        try {
            ((Context) this.context).unregisterReceiver(receiver);
        } catch (Exception e) {
        }
    }

    @Override
    public final void openSettings() {
        Intent intent = new Intent("android.settings.AIRPLANE_MODE_SETTINGS");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        WindowStyler.launchActivity((Context) this.context, intent);
        panel.closePanel();
    }

    @Override
    public final void toggle() {
        // Values other than 0 and 1 match no case, so the setting is left unchanged while the
        // panel still closes.
        switch (getAirplaneModeState()) {
            case 0:
                setAirplaneMode(1);
                break;
            case 1:
                setAirplaneMode(0);
                break;
        }
        panel.closePanel();
    }

    public final int getAirplaneModeState() {
        try {
            // A missing setting yields null, and Integer.parseInt(null) throws
            // NumberFormatException, so an absent or non-numeric value reads as 0 (off).
            return Integer.parseInt(Settings.System.getString(((Context) this.context).getContentResolver(), "airplane_mode_on"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public final void register(SwitchViewImageView icon2) {
        this.icon = icon2;
        icon.setImageResource(iconResIds[getAirplaneModeState()]);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.AIRPLANE_MODE");
        this.receiver = new AirplaneModeReceiver(this);
        // The overload taking flags exists from API 26; older versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= 26) ((Context) this.context).registerReceiver(this.receiver, intentFilter, Context.RECEIVER_EXPORTED);
        else ((Context) this.context).registerReceiver(this.receiver, intentFilter);
    }

    public final void setAirplaneMode(int airplaneModeOn) {
        Context icontext = (Context) this.context;
        // The setting is written before the broadcast, so it stays changed even if the broadcast
        // below fails.
        Settings.System.putInt(icontext.getContentResolver(), "airplane_mode_on", airplaneModeOn);
        Intent intent = new Intent("android.intent.action.AIRPLANE_MODE");
        // The boolean extra is true only for the value 1.
        intent.putExtra("state", airplaneModeOn == 1);
        // If sending the broadcast throws, the user is sent to the airplane-mode settings page
        // instead; the new-task flag lets that page start from a non-activity context.
        try {
            icontext.sendBroadcast(intent);
        } catch (Exception e) {
            Intent newIntent = new Intent("android.settings.AIRPLANE_MODE_SETTINGS");
            newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            WindowStyler.launchActivity(icontext, newIntent);
        }
    }
}
