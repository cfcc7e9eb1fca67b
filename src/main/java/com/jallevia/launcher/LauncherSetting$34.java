/*
 * Preference click listener that takes no action in either mode and always returns false, leaving
 * the click to the preference's own default handling.
 */
package com.jallevia.launcher;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

final class LauncherSetting$34 implements Preference.OnPreferenceClickListener {
    public final int mode;

    public LauncherSetting$34(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        switch (mode) {
            case 0:
                break;
            default: {
                CheckBoxPreference missedCallCount = LauncherSetting.mMissedCallCount;
            }
        }

        return false;
    }
}
