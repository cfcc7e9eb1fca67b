package com.jallevia.launcher;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.jallevia.launcher.setting.data.SettingData;
import com.model.x.launcher.R;

/**
 * Base of the launcher's own screens: they follow the launcher's night mode.
 */
public class BaseThemeActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(SettingData.getNightModeEnable(this) ? R.style.Launcher_Dark : R.style.Launcher_DayNight);
        super.onCreate(savedInstanceState);
    }
}
