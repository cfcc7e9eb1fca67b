package com.jallevia.launcher.setting.pref;

import android.os.Bundle;

import com.model.x.launcher.R;

/**
 * Search bar style on the desktop: background shape, colour and logo.
 */
public class SearchBarStylePrefActivity extends BaseSettingActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All rows come from settings_search_bar_style.
        addPreferencesFromResource(R.xml.settings_search_bar_style);
    }
}
