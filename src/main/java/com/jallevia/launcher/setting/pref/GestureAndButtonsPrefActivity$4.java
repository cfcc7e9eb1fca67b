/*
 * Preference click listener for a GestureAndButtonsPrefActivity. Both switch branches open the app
 * chooser for the clicked preference, so the action value does not change the outcome, and
 * returning false leaves the click to the framework's default handling.
 */
package com.jallevia.launcher.setting.pref;

import android.preference.Preference;

import com.jallevia.launcher.LauncherSetting;

final class GestureAndButtonsPrefActivity$4 implements Preference.OnPreferenceClickListener {
	public final int action;
	final GestureAndButtonsPrefActivity host;

	public GestureAndButtonsPrefActivity$4(GestureAndButtonsPrefActivity host, int action) {
		this.action = action;
		this.host = host;
	}

	@Override
	public final boolean onPreferenceClick(final Preference preference) {
		switch (action) {
		case 0:
			LauncherSetting.showAppChooserAcivity(host, preference);
			break;
		default:
			LauncherSetting.showAppChooserAcivity(host, preference);
			break;
		}

		return false;
	}
}
