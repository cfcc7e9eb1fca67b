/*
 * Preference change listener with four behaviours chosen by mode. Mode 2 maps the search style
 * value to a search page key and stores it through PrefsManager. Mode 0 disables the folder
 * preview background preference when the folder style is "clip" and enables it otherwise. Mode 1
 * forces the dock width margin to "0" when the column count is 7 or more. Any other mode updates
 * the default-launcher summary and calls the owner's default-launcher helper.
 */
package com.jallevia.launcher;

import android.net.Uri;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.jallevia.launcher.setting.data.SettingData;
import prefs.PrefsManager;

final class LauncherSetting$42 implements Preference.OnPreferenceChangeListener {
    public final int mode;
    final LauncherSetting setting;

    public LauncherSetting$42(LauncherSetting setting, int mode) {
        this.mode = mode;
        this.setting = setting;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        LauncherSetting owner = this.setting;
        // result starts as true; only mode 2 ends with false.
        boolean result = true;
        Uri uri;
        PrefsManager prefsManager;
        String prefsName;
        String pageStyle;
        switch (mode) {
            case 2:
                // The mapping is enhanced_search_style to enhanced_search_page,
                // native_search_style to native_search_page, and google_search_style to
                // google_search_page. Any other value returns false before anything is written.
                if (TextUtils.equals((CharSequence)newValue, "enhanced_search_style")) {
                    pageStyle = "enhanced_search_page";
                } else if (TextUtils.equals((CharSequence)newValue, "native_search_style")) {
                    pageStyle = "native_search_page";
                } else {
                    if (!TextUtils.equals((CharSequence)newValue, "google_search_style")) {
                        return false;
                    }

                    pageStyle = "google_search_page";
                }

                uri = SettingData.URI_KK_WORKSPACESCREENS_UNNOTIFY;
                prefsManager = PrefsManager.getInstance(owner);
                prefsName = PrefsManager.getPreferencesName(owner);
                prefsManager.commitString(prefsName, "pref_search_page_style", pageStyle);
                // Returning false stops the preference framework from saving the raw style value,
                // so only the mapped page key written above is stored.
                result = false;
                break;

            case 0:
                // String.valueOf turns null into "null", so only the exact string "clip" disables
                // the background option.
                if (TextUtils.equals(String.valueOf(newValue), "clip")) {
                    if (LauncherSetting.getPrefKeyFolderPreviewBackground(owner) != null) {
                        LauncherSetting.getPrefKeyFolderPreviewBackground(owner).setEnabled(false);
                    }
                } else if (LauncherSetting.getPrefKeyFolderPreviewBackground(owner) != null) {
                    LauncherSetting.getPrefKeyFolderPreviewBackground(owner).setEnabled(true);
                }
                break;

            case 1:
                CheckBoxPreference missedCallCount = LauncherSetting.mMissedCallCount;
                // Example: "7" or "8" sets pref_dock_width_margin to "0", while "6" leaves the
                // margin unchanged; a non-numeric value throws NumberFormatException.
                int columns = Integer.parseInt((String)newValue);
                // Seven or more columns leave no room for a dock width margin
                if (columns >= 7) {
                    uri = SettingData.URI_KK_WORKSPACESCREENS_UNNOTIFY;
                    String margin = "0";
                    // This goes to the default SharedPreferences and uses apply(), which writes to
                    // disk in the background, unlike the PrefsManager commit in mode 2.
                    PreferenceManager.getDefaultSharedPreferences(owner).edit().putString("pref_dock_width_margin", margin).apply();
                }
                break;
            default:
                CheckBoxPreference missedCallCountPref = LauncherSetting.mMissedCallCount;
                // The summary is refreshed before the default-launcher helper runs, and the change
                // is still accepted because result stays true.
                LauncherSetting.setUpdataDefaultLauncherSummarry(owner, true);
                LauncherSetting.makeDefaultLauncherPre(owner);
        }

        return result;
    }
}
