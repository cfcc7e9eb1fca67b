package com.weather.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.clicks.DispatchTask;
import app.controlcenter.toggle.AirplaneModeToggle;
import app.quicksettings.RotationAirplaneSwitch;

import com.welrovan.theme.store.MineThemeTabView;
import com.welrovan.theme.store.WallpaperLocalView;

/**
 * One receiver class for several registrations, chosen by kind: 0 the control center's airplane
 * tile, 3 the "mine" theme list, 5 the local wallpaper list, 6 the switch widget's airplane
 * switch. The target must match the kind.
 */
public final class AirplaneModeReceiver extends BroadcastReceiver {
    public final Object target;
    public final int kind;

    public AirplaneModeReceiver(AirplaneModeToggle toggle) {
        this(toggle, 0);
    }

    public AirplaneModeReceiver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (kind) {
            case 0: {
                // The icon follows the setting, whoever changed it.
                AirplaneModeToggle toggle = (AirplaneModeToggle) target;
                if (toggle.icon != null) {
                    toggle.icon.setImageResource(toggle.iconResIds[toggle.getAirplaneModeState() == 1 ? 1 : 0]);
                }
                break;
            }
            case 3: {
                // A theme was applied or uninstalled: the list and its current mark are rebuilt.
                MineThemeTabView view = (MineThemeTabView) target;
                String pkg = intent.getStringExtra("EXTRA_THEME_PKG");
                if (TextUtils.equals(intent.getAction(), context.getPackageName() + ".ACTION_APPLY_THEME") && pkg != null) {
                    view.setCurrentPackage(pkg);
                }
                view.refresh();
                break;
            }
            case 5:
                // An installed theme changed: the local list is loaded again off the main thread.
                new Thread(new DispatchTask(target, 19)).start();
                break;
            default: {
                RotationAirplaneSwitch airplaneSwitch = (RotationAirplaneSwitch) target;
                if (airplaneSwitch.icon != null) {
                    airplaneSwitch.icon.setImageResource(airplaneSwitch.iconIds[airplaneSwitch.getState() == 1 ? 1 : 0]);
                }
                break;
            }
        }
    }
}
