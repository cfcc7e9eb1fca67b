/*
 * Click listener for settings rows that acts only for kind 1, opening ChoseAppsActivity with the
 * apps already stored in "pref_common_select_application" and request code 68.
 */
package com.jallevia.launcher.setting.pref;

import android.preference.Preference;
import android.preference.PreferenceManager;

import com.model.x.launcher.R;
import com.jallevia.launcher.ChoseAppsActivity;
import com.jallevia.launcher.util.AppUtil;

/**
 * Kind 1, on the privacy screen: picks the apps that app lock guards. The result comes back as
 * request 68, which stores them in "pref_common_select_application".
 */
final class DisplayPreActivity$6 implements Preference.OnPreferenceClickListener {
    final BaseSettingActivity host;
    public final int kind;

    public DisplayPreActivity$6(BaseSettingActivity host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Any other kind does nothing but still returns true, marking the click as handled.
        if (kind == 1) {
            // With kind 1 the host must be a CommonSecurityAndPrivacyPrefActivity, or the cast
            // throws.
            CommonSecurityAndPrivacyPrefActivity activity = (CommonSecurityAndPrivacyPrefActivity) host;
            ChoseAppsActivity.startActivityForComponentNameResult(activity, AppUtil.getComponentNameList(
                    PreferenceManager.getDefaultSharedPreferences(activity).getString("pref_common_select_application", "")),
                    "com.model.x.launcher;",
                    activity.getString(R.string.pref_common_select_application_title), 68);
        }
        return true;
    }
}
