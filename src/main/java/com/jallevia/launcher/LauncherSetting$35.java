/*
 * Click listener that does nothing and returns false, so the preference's default click handling
 * still runs.
 */
package com.jallevia.launcher;

import android.preference.Preference;

final class LauncherSetting$35 implements Preference.OnPreferenceClickListener {
    public LauncherSetting$35() {
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        return false;
    }
}
