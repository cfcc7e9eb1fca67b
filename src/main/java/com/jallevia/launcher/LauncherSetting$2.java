/*
 * Broadcast receiver with two modes. Mode 0 only looks for the sidebar Google Now change action
 * carrying extra_boolean set to true. Any other mode treats the host as the Launcher, closes its
 * system dialogs, and for a CLOSE_SYSTEM_DIALOGS broadcast with reason "homekey" runs the
 * default-launcher check unless the launcher asks to skip it.
 */
package com.jallevia.launcher;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.text.TextUtils;

final class LauncherSetting$2 extends BroadcastReceiver {
    public final int mode;
    final Activity activity;

    public LauncherSetting$2(Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Activity host = this.activity;
        switch (mode) {
            case 0:
                if (intent != null && TextUtils.equals(intent.getAction(), "com.model.x.launcher.LauncherSetting.ACTION_CHANGE_BY_SIDEBAR_GOOGLENOW") && intent.getBooleanExtra("extra_boolean", false)) {
                    CheckBoxPreference missedCallCount = LauncherSetting.mMissedCallCount;
                }
                break;
            default:
                // The cast requires that a receiver with a non-zero mode is created with a
                // Launcher; any other Activity throws ClassCastException here.
                Launcher launcher = (Launcher)host;
                launcher.closeSystemDialogs();
                String reason;
                if (TextUtils.equals(intent.getAction(), "android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
                    reason = intent.getStringExtra("reason");
                    // TextUtils.equals accepts null, so a broadcast without a reason extra matches
                    // none of these branches and does nothing further.
                    if (TextUtils.equals(reason, "homekey")) {
                        if (!Launcher.shouldSkipDefaultLauncherCheck(launcher)) {
                            Utilities.isDefaultLauncher(context);
                        }
                    } else if (TextUtils.equals(reason, "recentapps")) {
                        ;
                    } else if (TextUtils.equals(reason, "assist")) {
                        ;
                    }
                }
        }

    }
}
