/*
 * Handles a preference click with three actions chosen at construction. Value 0 opens app hiding
 * from DrawerPrefActivity. Value 1 saves the two-finger-up gesture from a HideAppsSettingActivity
 * checkbox. Any other value opens KKStoreTabHostActivity from a PrimeFeaturesPrefActivity. Case 1
 * writes both the stored gesture string and the static Workspace.sTwoFingersUpDownOn flag, and
 * every branch returns false.
 */
package com.jallevia.launcher;

import app.util2.PrimeHelper;

import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.model.x.launcher.R;
import com.jallevia.launcher.hide.HideAppsShowActivity;
import com.jallevia.launcher.locker.UnlockPatternActivity;
import com.jallevia.launcher.setting.data.SettingData;
import prefs.PrefsManager;

final class DrawerPrefActivity$5 implements Preference.OnPreferenceClickListener {
    final PreferenceActivity this$0;
    public final int switch_field;

    public DrawerPrefActivity$5(PreferenceActivity preferenceActivity, int switchField) {
        switch_field = switchField;
        this.this$0 = preferenceActivity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        switch(switch_field) {
            case 0: {
                // Without Utilities.IS_IOS_LAUNCHER, the chooser opens with the current hidden
                // apps JSON under request 33, which DrawerPrefActivity.onActivityResult stores.
                if(!Utilities.IS_IOS_LAUNCHER) {
                    ChoseAppsActivity.startActivityForJsonResult(((DrawerPrefActivity)this.this$0), SettingData.getHideAppsJson(((DrawerPrefActivity)this.this$0)), ((DrawerPrefActivity)this.this$0).getString(R.string.select_app_to_hide), 33);
                    return false;
                }

                int mode = DrawerPrefActivity.DEFAULT_MODE;
                DrawerPrefActivity drawerPrefActivity = (DrawerPrefActivity)this.this$0;
                // When hidden-app locking is on and an unlock pattern is stored, the unlock screen
                // opens first with request 1101. Otherwise the hidden app screen opens directly
                // with request 1001.
                if(SettingData.getCommonLockHiddenApp(drawerPrefActivity) && !TextUtils.isEmpty(SettingData.getCommonChangeUnlockPattern(drawerPrefActivity))) {
                    UnlockPatternActivity.startUnlockActivity(drawerPrefActivity, null, null, 1101);
                }
                else {
                    HideAppsShowActivity.startActivity(drawerPrefActivity, 1001);
                }

                return false;
            }
            case 1: {
                HideAppsSettingActivity hideAppsSettingActivity = (HideAppsSettingActivity)this.this$0;
                if(HideAppsSettingActivity.getTwoFingersUpPreference(hideAppsSettingActivity).isChecked()) {
                    // The gesture is saved, and the flag set, only when showPrimeFeatures returns
                    // false; when it returns true, nothing is stored and the flag keeps its value.
                    if(!PrimeHelper.showPrimeFeatures(hideAppsSettingActivity)) {
                        PrefsManager.getInstance(hideAppsSettingActivity).commitString(PrefsManager.getPreferencesName(hideAppsSettingActivity), "pref_guesture_two_fingers_up", "13");
                        Workspace.sTwoFingersUpDownOn = true;
                        Toast.makeText(hideAppsSettingActivity, R.string.set_up_successful, Toast.LENGTH_SHORT)
                                .show();
                    }
                }
                else {
                    // Unchecking stores "0" and turns the flag off without any prime check.
                    PrefsManager.getInstance(hideAppsSettingActivity).commitString(PrefsManager.getPreferencesName(hideAppsSettingActivity), "pref_guesture_two_fingers_up", "0");
                    Workspace.sTwoFingersUpDownOn = false;
                }
                return false;
            }
            default: {
                PrimeFeaturesPrefActivity primeFeaturesPrefActivity = (PrimeFeaturesPrefActivity)this.this$0;
                primeFeaturesPrefActivity.startActivity(new Intent(primeFeaturesPrefActivity, KKStoreTabHostActivity.class));
                return false;
            }
        }
    }
}
