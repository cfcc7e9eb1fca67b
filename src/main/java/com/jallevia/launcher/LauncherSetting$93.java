/*
 * Click handler with two setups. Built with a launcher settings activity, a preference screen and
 * branch 0 or 1, it passes the screen to initDialogActionBar and returns false. Built with a
 * context and another click listener, it takes branch 2 and acts as a gate. The wrapped listener
 * runs, and true is returned, only when the feature is unlocked or PrimeHelper.showPrimeFeatures
 * returns false; otherwise the click returns false.
 */
package com.jallevia.launcher;

import app.util2.PrimeHelper;

import android.app.Activity;
import android.content.Context;
import android.preference.Preference;
import android.preference.PreferenceScreen;

import com.jallevia.launcher.util.AppUtil;

final class LauncherSetting$93 implements Preference.OnPreferenceClickListener {
    public final int branch;
    final Object target;
    final Object theme;

    public LauncherSetting$93(Context context, Preference.OnPreferenceClickListener onPreferenceClickListener) {
        this.branch = 2;
        this.theme = context;
        this.target = onPreferenceClickListener;
    }

    public LauncherSetting$93(LauncherSetting launcherSetting, PreferenceScreen preferenceScreen, int i) {
        this.branch = i;
        this.target = launcherSetting;
        this.theme = preferenceScreen;
    }

    @Override // android.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        switch (this.branch) {
            case 0:
                ((LauncherSetting) this.target).initDialogActionBar((PreferenceScreen) this.theme);
                return false;
            case 1:
                ((LauncherSetting) this.target).initDialogActionBar((PreferenceScreen) this.theme);
                return false;
            default:
                if (AppUtil.isFeatureUnlock((Context) this.theme) || !PrimeHelper.showPrimeFeatures((Activity) this.theme)) {
                    // Once the gate passes, a null wrapped listener still lets the click count as
                    // handled.
                    if (this.target == null) {
                        return true;
                    }
                    ((Preference.OnPreferenceClickListener) this.target).onPreferenceClick(preference);
                    return true;
                }
                return false;
        }
    }
}
