/*
 * One shared receiver for the Wi-Fi state broadcast. Widgets add themselves as listeners; the
 * receiver is registered on the application context at the first add and unregistered when the
 * last listener leaves. Each broadcast passes the new state to every listener. tap() switches
 * Wi-Fi directly below API 29, and otherwise, or when that call fails, opens the system Wi-Fi
 * screen.
 */
package com.jallevia.launcher.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import java.util.ArrayList;

/**
 * Watches the Wi-Fi state for the switch widgets, and switches Wi-Fi on a tap.
 */
public class WifiObserved extends BroadcastReceiver {

    public interface WifiObserver {
        void onWifiStatusChange(int wifiState);
    }

    private static WifiObserved sInstance;
    private final Context mContext;
    private final WifiManager mWifiManager;
    private final ArrayList<WifiObserver> mListeners = new ArrayList<>();
    private boolean mRegistered;

    private WifiObserved(Context context) {
        // The application context lets the singleton outlive the widget or activity that first
        // asked for it.
        mContext = context.getApplicationContext();
        mWifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
    }

    public static synchronized WifiObserved getWifiObserved(Context context) {
        if (sInstance == null) {
            sInstance = new WifiObserved(context);
        }
        return sInstance;
    }

    /** One of WifiManager's WIFI_STATE_ values. */
    public int getWifiStatus() {
        return mWifiManager == null ? WifiManager.WIFI_STATE_UNKNOWN : mWifiManager.getWifiState();
    }

    /**
     * Turns Wi-Fi on or off; where apps may no longer do that, opens the system's Wi-Fi panel.
     */
    public void tap() {
        boolean enabled = getWifiStatus() == WifiManager.WIFI_STATE_ENABLED;
        boolean done = false;
        // From API 29 ordinary apps can no longer switch Wi-Fi this way, so only older versions
        // try.
        if (android.os.Build.VERSION.SDK_INT < 29 && mWifiManager != null) {
            done = mWifiManager.setWifiEnabled(!enabled);
        }
        if (!done) {
            Intent intent = new Intent(android.os.Build.VERSION.SDK_INT >= 29
                    ? Settings.Panel.ACTION_WIFI : Settings.ACTION_WIFI_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }

    public void addListener(WifiObserver listener) {
        // A listener already in the list is not added again, so it hears each change once.
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
        if (!mRegistered) {
            if (android.os.Build.VERSION.SDK_INT >= 33) {
                // From API 33 the flag keeps other apps from sending to this receiver; system
                // broadcasts still arrive.
                mContext.registerReceiver(this, new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION), Context.RECEIVER_NOT_EXPORTED);
            } else {
                mContext.registerReceiver(this, new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION));
            }
            mRegistered = true;
        }
    }

    public void removeListener(WifiObserver listener) {
        mListeners.remove(listener);
        if (mListeners.isEmpty() && mRegistered) {
            mContext.unregisterReceiver(this);
            mRegistered = false;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Falls back to the current state when the broadcast carries none.
        int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, getWifiStatus());
        // Iterates over a copy, so a listener can remove itself during its callback.
        for (WifiObserver listener : new ArrayList<>(mListeners)) {
            listener.onWifiStatusChange(state);
        }
    }
}
