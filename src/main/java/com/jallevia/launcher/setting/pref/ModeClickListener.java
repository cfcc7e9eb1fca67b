/*
 * Handles a settings click in one of two ways, picked by the constructor's mode:
 * ACTIVITY_HOW_TO_OPEN_DESKTOP shows an explanation dialog, and any other value starts the lock
 * pattern chooser.
 */
package com.jallevia.launcher.setting.pref;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.model.x.launcher.R;
import com.jallevia.launcher.LauncherSetting;
import com.jallevia.launcher.Utilities;
import com.jallevia.launcher.locker.ChooseLockPattern;

final class ModeClickListener implements Preference.OnPreferenceClickListener {
    final static int ACTIVITY_HOW_TO_OPEN_DESKTOP = 0;//显示如何添加桌面的说明，其他值打开解锁图案设置

    public final int mode;
    final BaseSettingActivity activity;

    public ModeClickListener(BaseSettingActivity activity,int mode){
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceClick(Preference p) {
        // Each branch casts activity to a concrete screen, so mode 0 needs a
        // DesktopScreenManagementPrefActivity and any other mode needs a
        // CommonSecurityAndPrivacyPrefActivity, or the cast throws ClassCastException. For
        // example, mode 1 from the security screen starts the chooser with request code 1100.
        switch (mode){
            case ACTIVITY_HOW_TO_OPEN_DESKTOP:
                Utilities.generateMDBuilder(((DesktopScreenManagementPrefActivity)activity))
                        .setTitle(R.string.pref_desktop_how_to_add_desktop_title)
                        .setMessage(R.string.pref_desktop_how_to_add_desktop_content)
                        .show();
                return true;
            default:
                CheckBoxPreference pref_common_change_unlock_pattern = LauncherSetting.mMissedCallCount;
                ChooseLockPattern.startChooseLockActivity(((CommonSecurityAndPrivacyPrefActivity)activity), 1100);
                return true;
        }
    }
}
