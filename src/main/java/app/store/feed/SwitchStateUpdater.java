/*
 * Runnable that reads whether location is enabled, via the switch's host activity. It stores that
 * as 0 or 1 in the switch's state and shows the matching icon.
 */
package app.store.feed;

import android.app.Activity;
import android.location.LocationManager;

import app.quicksettings.LocationBluetoothSwitch;

/**
 * Shows whether location is on, on the switch widget's location switch, after the setting
 * changed.
 */
public final class SwitchStateUpdater implements Runnable {
    public final LocationBluetoothSwitch locationSwitch;

    public SwitchStateUpdater(LocationBluetoothSwitch locationSwitch) {
        this.locationSwitch = locationSwitch;
    }

    @Override
    public void run() {
        // The host must be an Activity, otherwise this cast throws.
        LocationManager manager = (LocationManager) ((Activity) locationSwitch.host).getSystemService(Activity.LOCATION_SERVICE);
        // A missing service counts as off. The state indexes iconIds, so that array needs at least
        // two entries.
        int state = manager != null && manager.isLocationEnabled() ? 1 : 0;
        locationSwitch.state = state;
        // With no icon, only the state is updated.
        if (locationSwitch.icon != null) {
            locationSwitch.icon.setImageResource(locationSwitch.iconIds[state]);
        }
    }
}
