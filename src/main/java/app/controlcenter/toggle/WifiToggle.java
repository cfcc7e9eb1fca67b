/*
 * Drives a Wi-Fi tile. register sets its icon from WifiManager and registers an ActionReceiver for
 * Wi-Fi state changes. toggle switches Wi-Fi through a DelayedActionTask or opens the Wi-Fi
 * settings page. updateState redraws the icon for a 0 or 1 state and, after a tap here, tells the
 * rest of the app by a package-limited broadcast. The receiver lives in a static field, so every
 * instance shares it: a later register replaces it and unregister removes only the latest one.
 */
package app.controlcenter.toggle;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.widget.ImageView;


import app.effect.ActionReceiver;
import app.listeners.WindowStyler;
import app.system.DelayedActionTask;
import app.util2.CommonUtils;
import com.welrovan.controlcenter.ControlCenterPanel;
import com.model.x.launcher.R;

import tile.ToggleTile;

import switchbutton.SwitchViewImageView;

/**
 * Wi-Fi control-center tile. Below Android 10 the Wi-Fi state is flipped on a
 * background thread; on newer versions the Wi-Fi settings page is opened.
 */
public final class WifiToggle extends ToggleTile {
    public final ControlCenterPanel panel;
    public static ActionReceiver stateReceiver;
    public final WifiManager wifiManager;
    public ImageView icon;
    /**
     * Index 0 is the off icon and 1 the on icon; updateState's argument must be one of these.
     */
    public final int[] iconResIds = {R.drawable.ic_wifi_close, R.drawable.ic_wifi_open};
    /**
     * Starts true and is cleared by toggle; while it is false, updateState also broadcasts the new
     * state.
     */
    public boolean enabled = true;

    public WifiToggle(ControlCenterPanel panel, Context context) {
        super(context);
        this.panel = panel;
        // The application context is used to obtain the Wi-Fi service.
        this.wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    @Override
    public void unregister() {
        try {
            ((Context) context).unregisterReceiver(stateReceiver);
        } catch (Exception e) {
        }
    }

    @Override
    public void openSettings() {
        Intent intent = new Intent("android.settings.WIFI_SETTINGS");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Context ctx = (Context) this.context;
        WindowStyler.launchActivity(ctx, intent);
        // Besides opening settings, this sends a broadcast that setPackage limits to this app's
        // package. Its action is made by CommonUtils.appendPackageName from the context and the
        // suffix.
        Intent brand = new Intent(CommonUtils.appendPackageName(ctx, new StringBuilder(), ".service_close_control_center"));
        brand.setPackage(ctx.getPackageName());
        ctx.sendBroadcast(brand);
        panel.closePanel();
    }

    @Override
    public void toggle() {
        boolean wifiEnabled;
        enabled = false;
        // Only WIFI_STATE_ENABLED counts as on; the enabling, disabling and unknown states count
        // as off, so a tap during enabling asks to enable again.
        if (wifiManager.getWifiState() != WifiManager.WIFI_STATE_ENABLED) {
            wifiEnabled = false;
        } else {
            wifiEnabled = true;
        }
        Thread thread2;
        Intent i;
        switch (wifiEnabled ? 1 : 0) {
            case 0:
                // From API 29 apps cannot switch Wi-Fi themselves, so the settings page is opened.
                // Below that, the task runs on its own thread, with 1 when Wi-Fi is off and 0 when
                // it is on.
                if (Build.VERSION.SDK_INT < 29) {
                    thread2 = new Thread(new DelayedActionTask(1, 0, this));
                    thread2.start();
                    break;
                } else {
                    i = new Intent("android.settings.WIFI_SETTINGS");
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    WindowStyler.launchActivity((Context) this.context, i);
                    break;
                }
            case 1:
                if (Build.VERSION.SDK_INT < 29) {
                    thread2 = new Thread(new DelayedActionTask(0, 0, this));
                    thread2.start();
                    break;
                } else {
                    i = new Intent("android.settings.WIFI_SETTINGS");
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    WindowStyler.launchActivity((Context) this.context, i);
                    break;
                }
        }
        String str = Build.BRAND;
        // On the listed brands the panel stays open; contains is case-sensitive, hence three
        // spellings of one brand.
        if (!str.contains("oneplus") && !str.contains("OnePlus") && !str.contains("Oneplus") && !str.contains("motorola") && !str.contains("samsung")) {
            panel.closePanel();
        }
    }

    public void register(SwitchViewImageView view) {
        this.icon = view;
        boolean wifiEnabled;
        if (wifiManager.getWifiState() != WifiManager.WIFI_STATE_ENABLED) {
            wifiEnabled = false;
        } else {
            wifiEnabled = true;
        }
        view.setImageResource(iconResIds[wifiEnabled ? 1 : 0]);
        stateReceiver = new ActionReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        if (Build.VERSION.SDK_INT >= 26) ((Context) context).registerReceiver(stateReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        else ((Context) context).registerReceiver(stateReceiver, intentFilter);
    }

    public final void updateState(int i) {
        // icon is set by register, so this must run after it.
        this.icon.setImageResource(this.iconResIds[i]);
        if (!this.enabled) {
            StringBuilder sb = new StringBuilder();
            Context ctx = (Context) this.context;
            String sb2 = CommonUtils.appendPackageName(ctx, sb, ".state_change");
            Intent intent = new Intent(sb2);
            intent.putExtra("type", "wifi");
            intent.putExtra("state", i);
            intent.setPackage(ctx.getPackageName());
            ctx.sendBroadcast(intent);
        }
    }
}
