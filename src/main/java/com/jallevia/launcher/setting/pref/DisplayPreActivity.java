package com.jallevia.launcher.setting.pref;

import android.os.Bundle;
import android.preference.Preference;

import com.model.x.launcher.R;

/**
 * Display settings: night mode. The screen re-themes itself when night mode changes, and the main
 * settings reopen on return (request 1112).
 */
public class DisplayPreActivity extends BaseSettingActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings_display);
        Preference nightMode = findPreference("pref_night_mode_enable");
        nightMode.setOnPreferenceChangeListener((preference, newValue) -> {
            // Posted so the new value is saved after this listener returns true, before the
            // activity is recreated.
            getListView().post(this::recreate);
            return true;
        });
    }
}
