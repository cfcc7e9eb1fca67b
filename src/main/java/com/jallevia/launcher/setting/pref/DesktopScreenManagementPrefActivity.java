/*
 * Shows the desktop screen management settings from their XML resource and attaches two click
 * listeners. The lock-desktop handler consumes the click. The how-to item opens a dialog through
 * ModeClickListener in mode ACTIVITY_HOW_TO_OPEN_DESKTOP. Pause and resume are reported to the
 * Umeng analytics agent.
 */
package com.jallevia.launcher.setting.pref;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.model.x.launcher.R;
import com.umeng.analytics.MobclickAgent;

public class DesktopScreenManagementPrefActivity extends BaseSettingActivity {
  public static final int defaultValue = 0;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    addPreferencesFromResource(R.xml.settings_desktop_screen_management);
    // 锁定桌面
    CheckBoxPreference mLockDesktop = (CheckBoxPreference) findPreference("pref_desktop_lock_desktop");
    if (mLockDesktop != null) {
      mLockDesktop.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
        @Override
        public boolean onPreferenceClick(Preference preference) {
          return true;
        }
      });
    }
    Preference howToAddDesktop = findPreference("pref_desktop_how_to_add_desktop");
    if (howToAddDesktop != null){
      // In this mode ModeClickListener casts its activity to this class, so only this screen can
      // pass that mode.
      howToAddDesktop.setOnPreferenceClickListener(new ModeClickListener(this,ModeClickListener.ACTIVITY_HOW_TO_OPEN_DESKTOP));
    }
  }

  @Override
  public final void onPause() {
    super.onPause();
    MobclickAgent.onPause(this);
  }

  @Override
  public final void onResume() {
    super.onResume();
    MobclickAgent.onResume(this);
  }
}
