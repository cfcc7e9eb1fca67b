package app.controlcenter.toggle;

import android.app.Activity;
import android.database.ContentObserver;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import app.quicksettings.LocationBluetoothSwitch;
import app.store.feed.SwitchStateUpdater;

import com.welrovan.controlcenter.ControlCenterPanel;

/**
 * Content observer with two registrations, selected by the {@code kind}
 * field: case {@code 0} keeps the auto-brightness checkbox in the control
 * center in sync with the system brightness mode; the default case posts a
 * state update for a {@link LocationBluetoothSwitch} on the main thread.
 */
public final class SettingsObserver extends ContentObserver {
    public final int kind;
    public final Object target;

    /**
     * The panel registration delivers onChange on the given handler's thread.
     */
    public SettingsObserver(ControlCenterPanel panel, Handler handler) {
        super(handler);
        this.kind = 0;
        this.target = panel;
    }

    public SettingsObserver(LocationBluetoothSwitch switchHandler) {
        // A null handler means onChange runs on whatever thread delivers it, hence the repost to
        // the main looper below.
        super(null);
        this.kind = 1;
        this.target = switchHandler;
    }

    @Override
    public final void onChange(boolean selfChange) {
        switch (this.kind) {
            case 0:
                ControlCenterPanel panel = (ControlCenterPanel) this.target;
                try {
                    // Below Android M, or without write access, the checkbox is left untouched
                    // rather than reset.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                            && Settings.System.canWrite(panel.getContext())) {
                        if (Settings.System.getInt(panel.getContext().getContentResolver(),
                                "screen_brightness_mode") == 1) {
                            panel.autoBrightnessCheck.setChecked(true);
                        } else {
                            panel.autoBrightnessCheck.setChecked(false);
                        }
                    }
                } catch (Settings.SettingNotFoundException e) {
                    // A missing setting is treated as manual mode.
                    e.printStackTrace();
                    panel.autoBrightnessCheck.setChecked(false);
                }
                break;
            default:
                super.onChange(selfChange);
                LocationBluetoothSwitch switchHandler = (LocationBluetoothSwitch) this.target;
                // Assumes the switch's host field holds an Activity; any other type throws
                // ClassCastException.
                Looper mainLooper = ((Activity) switchHandler.host).getMainLooper();
                new Handler(mainLooper).post(new SwitchStateUpdater(switchHandler));
                break;
        }
    }
}
