package com.jallevia.launcher;

import android.app.Activity;
import android.os.Bundle;

import com.model.x.launcher.R;

import prefs.PrefsManager;

/**
 * The user guide: how to use the launcher's main features. Opening it marks the guide as read.
 */
public class LauncherSettingUserGuideActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher_setting_user_guide);
        PrefsManager.getInstance(this).commitBoolean(PrefsManager.getPreferencesName(this), "pref_user_guide", true);
    }
}
