/*
 * Settings screen built only from the settings_dock_bg preference XML, loaded after
 * BaseSettingActivity's own setup in onCreate.
 */
package com.jallevia.launcher.setting.dock;

import android.os.Bundle;

import com.model.x.launcher.R;
import com.jallevia.launcher.setting.pref.BaseSettingActivity;

/**
 * Dock background: on or off, and its colour.
 */
public class DockBgSettingActivity extends BaseSettingActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings_dock_bg);
    }
}
