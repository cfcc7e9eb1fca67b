/*
 * Builds the hidden-apps settings screen from XML and wires its preferences. The two-finger
 * checkbox reflects whether the stored gesture is 13, and clicks on it and on the pattern entry go
 * to shared listener classes. The lock entry is set up differently depending on whether the
 * feature is unlocked.
 */
package com.jallevia.launcher;

import android.app.ActionBar;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.view.MenuItem;

import com.model.x.launcher.R;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.setting.pref.BaseSettingActivity;
import com.jallevia.launcher.util.AppUtil;

/**
 * Settings of the hidden apps: show them with a two-finger swipe up (gesture 13), and change the
 * unlock pattern that guards them.
 */
public class HideAppsSettingActivity extends BaseSettingActivity {
    private CheckBoxPreference mTwoFingersUp;

    /**
     * Lets the listener classes read this screen's checkbox.
     */
    public static CheckBoxPreference getTwoFingersUpPreference(HideAppsSettingActivity activity) {
        return activity.mTwoFingersUp;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings_hide_apps);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // The cast relies on the XML declaring this key as a CheckBoxPreference.
        mTwoFingersUp = (CheckBoxPreference) findPreference("pref_hide_apps_two_fingers_up");
        mTwoFingersUp.setChecked(SettingData.getGuestureTwoFingersUp(this) == 13);
        mTwoFingersUp.setOnPreferenceClickListener(new DrawerPrefActivity$5(this, 1));
        Preference pattern = findPreference("pref_hide_apps_change_pattern");
        pattern.setOnPreferenceClickListener(new DrawerPrefActivity$2(this, 1));
        // Locking hidden apps is a Prime option, as on the security and privacy screen.
        Preference lockHiddenApps = findPreference("pref_common_lock_hidden_app");
        // When the feature is not unlocked, the entry gets the Prime click handling; otherwise it
        // only gets the Prime layout.
        if (!AppUtil.isFeatureUnlock(this)) {
            LauncherSetting.setupPrimePreferenceClick(this, lockHiddenApps);
        } else {
            LauncherSetting.setupPrimePreferenceLayout(lockHiddenApps);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow just closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
