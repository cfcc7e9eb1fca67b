package com.weather.widget;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import app.controlcenter.toggle.MobileDataToggle;
import app.controlcenter.toggle.ToggleHost;
import app.controlcenter.toggle.WifiToggle;
import app.device.DeviceUtils;
import app.quicksettings.LocationBluetoothSwitch;

import com.welrovan.controlcenter.ControlCenterPanel;
import com.welrovan.theme.store.MineTabActivity;

/**
 * One receiver class for several registrations, chosen by kind: 0 the control center's
 * mobile-data tile, 1 a ControlCenterPanel, 4 the launcher's exit broadcast, 6 the "mine" store
 * page, 10 the switch widget's Bluetooth switch. The target must match the kind.
 */
public final class BluetoothStateReceiver extends BroadcastReceiver {
    public final Object target;
    public final int kind;

    public BluetoothStateReceiver(MobileDataToggle toggle) {
        this(toggle, 0);
    }

    public BluetoothStateReceiver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        switch (kind) {
            case 0: {
                MobileDataToggle toggle = (MobileDataToggle) target;
                boolean connected = false;
                try {
                    NetworkInfo info = toggle.connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    connected = info != null && info.isConnected();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (toggle.icon != null) {
                    toggle.icon.setImageResource(toggle.iconResIds[connected ? 1 : 0]);
                }
                break;
            }
            case 1:
                onPanelBroadcast((ControlCenterPanel) target, context, intent, action);
                break;
            case 4:
                // The launcher is asked to exit.
                ((Activity) target).finish();
                break;
            case 6:
                // Themes were installed, removed, downloaded or liked: the pages reload on the
                // next start.
                ((MineTabActivity) target).pendingRefresh = true;
                break;
            default: {
                LocationBluetoothSwitch bluetoothSwitch = (LocationBluetoothSwitch) target;
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
                if (state == BluetoothAdapter.STATE_ON || state == BluetoothAdapter.STATE_OFF) {
                    bluetoothSwitch.state = state == BluetoothAdapter.STATE_ON ? 1 : 0;
                    if (bluetoothSwitch.icon != null) {
                        bluetoothSwitch.icon.setImageResource(bluetoothSwitch.iconIds[bluetoothSwitch.state]);
                    }
                }
                break;
            }
        }
    }

    /**
     * Volume and ringer changes move the panel's bars and icons, a close request or the system
     * dialogs closing closes it, a state change of another panel's switch is mirrored, and a new
     * background is applied.
     */
    public static void onPanelBroadcast(ControlCenterPanel panel, Context context, Intent intent, String action) {
        String pkg = context.getPackageName();
        if (TextUtils.equals(action, "VOLUME_CHANGE") || TextUtils.equals(action, AudioManager.RINGER_MODE_CHANGED_ACTION)) {
            int ring = DeviceUtils.getStreamVolume(context, 3) * 100 / 255;
            int media = DeviceUtils.getStreamVolume(context, 4) * 100 / 255;
            int alarm = DeviceUtils.getStreamVolume(context, 5) * 100 / 255;
            panel.ringtoneVolumeBar.setLevel(ring);
            panel.mediaVolumeBar.setLevel(media);
            panel.volumeControlBar.setLevel(media);
            panel.alarmVolumeBar.setLevel(alarm);
            panel.updateVolumeIcon(panel.ringtoneIcon, ring);
            panel.updateVolumeIcon(panel.mediaIcon, media);
            panel.updateVolumeIcon(panel.alarmIcon, alarm);
            panel.musicPanelVolumeSeekBar.setProgress(DeviceUtils.getMusicVolume(context));
        } else if (TextUtils.equals(action, pkg + ".close_control_center_panel")
                || TextUtils.equals(action, Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            panel.closePanel();
        } else if (TextUtils.equals(action, pkg + ".state_change")) {
            int state = intent.getIntExtra("state", 0) == 1 ? 1 : 0;
            String type = intent.getStringExtra("type");
            if (TextUtils.equals(type, "wifi") && panel.wifiSwitch.toggle instanceof WifiToggle) {
                panel.wifiSwitch.setImageResource(((WifiToggle) panel.wifiSwitch.toggle).iconResIds[state]);
            } else if (TextUtils.equals(type, "lock") && panel.rotateSwitch.toggle instanceof ToggleHost) {
                panel.rotateSwitch.setImageResource(((ToggleHost) panel.rotateSwitch.toggle).iconResIds[state]);
            }
        } else if (TextUtils.equals(action, "action_change_control_center_background")) {
            panel.applyBlurBackground();
        }
    }
}
