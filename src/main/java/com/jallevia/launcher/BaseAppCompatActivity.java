package com.jallevia.launcher;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.jallevia.launcher.theme.ThemeUtil;
import com.jallevia.launcher.util.UIUtil;

/**
 * Base of the launcher's AppCompat screens: the status bar takes the theme's primary colour.
 */
public class BaseAppCompatActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UIUtil.trySetNotificationBarColor(getWindow(), ThemeUtil.getColorPrimary(this));
    }
}
