/*
 * Preference click listener whose action value decides which host type it expects. For 0 and 1 the
 * host is cast to GestureAndButtonsPrefActivity and the app chooser opens; for any other value it
 * is cast to CommonSecurityAndPrivacyPrefActivity and the app-lock flow starts. A host of the
 * wrong type for its action makes the cast throw ClassCastException.
 */
package com.jallevia.launcher.setting.pref;

import android.preference.Preference;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.jallevia.launcher.LauncherSetting;
import com.jallevia.launcher.locker.UnlockPatternActivity;

final class GestureAndButtonsPrefActivity$2 implements Preference.OnPreferenceClickListener {
	public final int action;
	final BaseSettingActivity host;

	public GestureAndButtonsPrefActivity$2(BaseSettingActivity host, int action) {
		this.action = action;
		this.host = host;
	}

	@Override
	public final boolean onPreferenceClick(final Preference preference) {
		BaseSettingActivity host = this.host;
		switch (action) {
		case 0:
			LauncherSetting.showAppChooserAcivity((GestureAndButtonsPrefActivity) host, preference);
			return false;
		case 1:
			LauncherSetting.showAppChooserAcivity((GestureAndButtonsPrefActivity) host, preference);
			return false;
		default:
		{
			CommonSecurityAndPrivacyPrefActivity securityActivity = (CommonSecurityAndPrivacyPrefActivity) host;
			// An unset key returns the empty default, which leads to notice dialog 102 rather than
			// the unlock screen with request code 1107.
			String pattern = PreferenceManager.getDefaultSharedPreferences(securityActivity).getString(
					"pref_app_lock_unlock_pattern", "");
			if (pattern != null && !TextUtils.isEmpty(pattern)) {
				UnlockPatternActivity.startUnlockActivity(securityActivity, null, null, 1107);
			} else {
				LauncherSetting.showNoticesPrefDialog(securityActivity, 102);
			}
			// Returning true consumes the click, unlike the two chooser branches.
			return true;
		}
		}
	}
}
