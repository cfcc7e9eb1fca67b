package com.jallevia.launcher.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import java.util.ArrayList;

/**
 * Watches the battery and tells its listeners of each change of level.
 */
public class BatteryObserved extends BroadcastReceiver {

    public interface BatteryObserver {
        void onBatteryChange(int level, int status);
    }

    private static BatteryObserved sInstance;
    private final Context mContext;
    private final ArrayList<BatteryObserver> mListeners = new ArrayList<>();
    private int mLevel = 100;
    private int mStatus = BatteryManager.BATTERY_STATUS_UNKNOWN;
    private boolean mRegistered;

    private BatteryObserved(Context context) {
        mContext = context.getApplicationContext();
        Intent sticky = mContext.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (sticky != null) {
            read(sticky);
        }
    }

    public static synchronized BatteryObserved getBatteryObserved(Context context) {
        if (sInstance == null) {
            sInstance = new BatteryObserved(context);
        }
        return sInstance;
    }

    /** Battery level in percent. */
    public int getBatteryLevel() {
        return mLevel;
    }

    public int getBatteryStatus() {
        return mStatus;
    }

    public void addListener(BatteryObserver listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
        if (!mRegistered) {
            if (android.os.Build.VERSION.SDK_INT >= 33) {
                mContext.registerReceiver(this, new IntentFilter(Intent.ACTION_BATTERY_CHANGED), Context.RECEIVER_NOT_EXPORTED);
            } else {
                mContext.registerReceiver(this, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            }
            mRegistered = true;
        }
    }

    public void removeListener(BatteryObserver listener) {
        mListeners.remove(listener);
        if (mListeners.isEmpty() && mRegistered) {
            mContext.unregisterReceiver(this);
            mRegistered = false;
        }
    }

    private void read(Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        if (level >= 0 && scale > 0) {
            mLevel = level * 100 / scale;
        }
        mStatus = intent.getIntExtra(BatteryManager.EXTRA_STATUS, mStatus);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            return;
        }
        read(intent);
        for (BatteryObserver listener : new ArrayList<>(mListeners)) {
            listener.onBatteryChange(mLevel, mStatus);
        }
    }
}
