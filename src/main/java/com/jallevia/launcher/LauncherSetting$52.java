/*
 * Keeps the desktop horizontal margin preference's summary in step with its value, using the new
 * value as an index into the margin entry labels, and always accepts the change.
 */
package com.jallevia.launcher;

import android.preference.Preference;

import com.model.x.launcher.R;
import com.jallevia.launcher.setting.sub.IconListPreference;

final class LauncherSetting$52 implements Preference.OnPreferenceChangeListener {
    final LauncherSetting owner;
    final IconListPreference pref_desktop_horizontal_margin;

    public LauncherSetting$52(final LauncherSetting owner, final IconListPreference pref_desktop_horizontal_margin) {
        this.owner = owner;
        this.pref_desktop_horizontal_margin = pref_desktop_horizontal_margin;
    }

    @Override
    public final boolean onPreferenceChange(final Preference preference, final Object obj) {
        // The new value must be a decimal string that is a valid index, so "2" shows the third
        // label. Anything else throws NumberFormatException or ArrayIndexOutOfBoundsException.
        this.pref_desktop_horizontal_margin.setSummary(this.owner.getResources().getStringArray(R.array.pref_desktop_margin_entries) [Integer.parseInt((String)obj) ]);
        return true;
    }
}
