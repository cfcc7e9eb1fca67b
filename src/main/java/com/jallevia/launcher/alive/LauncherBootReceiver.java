/*
 * BroadcastReceiver that acts only on boot completion. It sets boot_flag in the
 * launcher_extra_pre_name preferences. If this app is not the default launcher, it then starts the
 * Launcher activity in a new task with extra_boot set to 1, swallowing any failure from the check
 * or the start.
 */
package com.jallevia.launcher.alive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jallevia.launcher.Launcher;
import com.jallevia.launcher.LauncherSetting;

import prefs.PrefsManager;

public class LauncherBootReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (!TextUtils.equals(action, Intent.ACTION_BOOT_COMPLETED)) {
            return;
        }
        PrefsManager mm = PrefsManager.getInstance(context);
        // The flag is written before the launch attempt, so it is set even when that attempt
        // throws.
        mm.commitBoolean("launcher_extra_pre_name", "boot_flag", true);
        try {
            if(!LauncherSetting.isDefaultLauncher(context)) {
                Intent toGuide = new Intent(context, Launcher.class);
                toGuide.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                toGuide.putExtra("extra_boot", 1);
                context.startActivity(toGuide);
            }
        } catch (Exception ex) {
        }
    }
}
