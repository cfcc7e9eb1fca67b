package com.jallevia.launcher.setting.pref;

import android.preference.Preference;
import android.text.TextUtils;

import com.jallevia.launcher.hide.HideAppsShowActivity;
import com.jallevia.launcher.locker.UnlockPatternActivity;
import com.jallevia.launcher.setting.data.SettingData;

/**
 * Kind 1, on the privacy screen: opens the hidden apps, first asking for the pattern when hidden
 * apps are locked and a pattern is set (request 1101 opens them once unlocked).
 */
final class LibrarySettingActivity$2 implements Preference.OnPreferenceClickListener {
    final BaseSettingActivity host;
    public final int kind;

    public LibrarySettingActivity$2(BaseSettingActivity host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (kind == 1) {
            // The pattern is asked for only when the lock option is on and a pattern exists.
            // Otherwise the hidden apps open directly.
            if (SettingData.getCommonLockHiddenApp(host)
                    && !TextUtils.isEmpty(SettingData.getCommonChangeUnlockPattern(host))) {
                UnlockPatternActivity.startUnlockActivity(host, null, null, 1101);
            } else {
                HideAppsShowActivity.startActivity(host, 1001);
            }
        }
        return true;
    }
}
