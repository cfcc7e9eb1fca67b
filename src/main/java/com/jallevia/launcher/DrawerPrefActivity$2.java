/*
 * Handles a preference click, with the action chosen by the constructor integer. Value 0 opens the
 * portrait grid size dialog on a DrawerPrefActivity. Any other value starts the lock pattern
 * chooser from a HideAppsSettingActivity with request code 1100. The held activity is cast per
 * case, so it must match the chosen value.
 */
package com.jallevia.launcher;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.jallevia.launcher.locker.ChooseLockPattern;
import com.jallevia.launcher.setting.pref.BaseSettingActivity;

final class DrawerPrefActivity$2 implements Preference.OnPreferenceClickListener {
    final BaseSettingActivity this$0;
    public final int switch_field;

    public DrawerPrefActivity$2(BaseSettingActivity baseActivity, int switchField) {
        switch_field = switchField;
        this.this$0 = baseActivity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        switch(switch_field) {
            case 0: {
                DrawerPrefActivity.showPortraitGridSizeDialog(((DrawerPrefActivity)this.this$0), ((DrawerPrefActivity)this.this$0));
                // Returns false here, while the lock branch returns true to report the click as
                // handled.
                return false;
            }
            default: {
                CheckBoxPreference mMissedCallCount = LauncherSetting.mMissedCallCount;
                ChooseLockPattern.startChooseLockActivity(((HideAppsSettingActivity)this.this$0), 1100);
                return true;
            }
        }
    }
}
