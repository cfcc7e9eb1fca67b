/*
 * Preference click listener tied to a GestureAndButtonsPrefActivity. Every action value, 0 or any
 * other, opens the app chooser for the clicked preference through LauncherSetting, and returning
 * false lets the framework carry on with its own click handling.
 */
package com.jallevia.launcher.setting.pref;

import android.preference.Preference;

import com.jallevia.launcher.LauncherSetting;

final class GestureAndButtonsPrefActivity$1 implements Preference.OnPreferenceClickListener {
	public final int action;
	final GestureAndButtonsPrefActivity host;

	public GestureAndButtonsPrefActivity$1(GestureAndButtonsPrefActivity host, int action) {
		this.action = action;
		this.host = host;
	}

	@Override
	public final boolean onPreferenceClick(final Preference preference) {
		GestureAndButtonsPrefActivity host = this.host;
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
