/*
 * Gives the launcher's preference screens a look matched to the stored launcher mode and
 * night-mode flag. onCreate reads both values and picks a theme before the base class builds its
 * views. It then colors the action bar and, on API 21 and later, the status bar.
 * onCreateOptionsMenu runs after the subclass's onCreate and applies the same colors again; for
 * day-mode normal and iOS it also asks for dark status-bar icons. Subclasses must call
 * super.onCreate before they read mModel or isNightMode.
 */
package com.jallevia.launcher.setting.pref;

import android.app.ActionBar;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.Menu;
import android.view.View;
import android.view.Window;

import androidx.annotation.Nullable;

import com.model.x.launcher.R;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.theme.ThemeUtil;
import com.jallevia.launcher.util.UIUtil;

public abstract class BaseSettingActivity extends PreferenceActivity {
    // 桌面模式
    protected String mModel = "launcher_model_normal";
    public boolean isNightMode = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Both settings are read before super.onCreate because setTheme only affects views
        // inflated after it, and PreferenceActivity builds its layout in its own onCreate. A mode
        // other than the three strings below sets no theme, so the theme the activity declares
        // stays in place.
        mModel = SettingData.getLauncherModel(this);
        isNightMode = SettingData.getNightModeEnable(this);
        // 按模式和夜间模式选择主题
        switch (mModel) {
            case "launcher_model_normal":
                setTheme(isNightMode ? R.style.SettingNightTheme : R.style.SettingTheme_Normal);
                break;
            // iOS模式
            case "launcher_model_ios":
                setTheme(isNightMode ? R.style.SettingTheme_Night_I : R.style.SettingTheme_I);
                break;
            case "launcher_model_s10":
                setTheme(isNightMode ? R.style.SettingTheme_Night_S : R.style.SettingTheme_S);
                break;
        }
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            int primaryColor = ThemeUtil.getColorPrimary(this);
            Window window = getWindow();
            int statusBarColor;
            // In day mode on API 21 and later, the theme primary is replaced by the fixed
            // 0xfff2eff6, which the normal and iOS status bar below then uses; at night the theme
            // primary is kept.
            if (!isNightMode && Build.VERSION.SDK_INT >= 21) {
                primaryColor = 0xfff2eff6;
            }
            if (isNightMode) {
                actionBar.setBackgroundDrawable(new ColorDrawable(primaryColor));
            } else {
                // Normal and iOS share 0xfff2eff6, while s10 takes its color resource; an unknown
                // mode leaves the action bar background as the theme set it.
                switch (mModel) {
                    case "launcher_model_normal":
                    case "launcher_model_ios":
                        actionBar.setBackgroundDrawable(new ColorDrawable(0xfff2eff6));
                        break;
                    case "launcher_model_s10":
                        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_primary_s)));
                        break;
                }
            }
            if (Build.VERSION.SDK_INT >= 21) {
                int themePrimaryColor = ThemeUtil.getColorPrimary(this);
                // Normal and iOS pass primaryColor from above, which gives 0xfff2eff6 by day and
                // the theme primary at night; s10 takes the theme primary at night and
                // color_primary_s by day.
                switch (mModel) {
                    case "launcher_model_normal":
                    case "launcher_model_ios":
                        UIUtil.setWindowStatusBarColor(getWindow(), primaryColor, actionBar.getHeight());
                        break;
                    case "launcher_model_s10":
                        statusBarColor = isNightMode ? themePrimaryColor : getResources().getColor(R.color.color_primary_s);
                        UIUtil.setWindowStatusBarColor(getWindow(), statusBarColor, actionBar.getHeight());
                        break;
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            int primaryColor = ThemeUtil.getColorPrimary(this);
            Window window = getWindow();
            int statusBarColor;
            // The light-status-bar flag is ORed into the decor view's current flags so the flags
            // already set are kept; this draws the status bar icons dark over the 0xfff2eff6 bar
            // in day-mode normal and iOS.
            if (!isNightMode && (mModel.equals("launcher_model_normal") || mModel.equals("launcher_model_ios")) && Build.VERSION.SDK_INT >= 21) {
                window.getDecorView().setSystemUiVisibility(window.getDecorView().getWindowSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                primaryColor = 0xfff2eff6;
            }
            if (isNightMode) {
                actionBar.setBackgroundDrawable(new ColorDrawable(primaryColor));
            } else {
                switch (mModel) {
                    case "launcher_model_normal":
                    case "launcher_model_ios":
                        actionBar.setBackgroundDrawable(new ColorDrawable(0xfff2eff6));
                        break;
                    case "launcher_model_s10":
                        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_primary_s)));
                        break;
                }
            }
            if (Build.VERSION.SDK_INT >= 21) {
                int themePrimaryColor = ThemeUtil.getColorPrimary(this);
                switch (mModel) {
                    case "launcher_model_normal":
                    case "launcher_model_ios":
                        UIUtil.setWindowStatusBarColor(getWindow(), primaryColor, actionBar.getHeight());
                        break;
                    case "launcher_model_s10":
                        statusBarColor = isNightMode ? themePrimaryColor : getResources().getColor(R.color.color_primary_s);
                        UIUtil.setWindowStatusBarColor(getWindow(), statusBarColor, actionBar.getHeight());
                        break;
                }
            }
        }
        return super.onCreateOptionsMenu(menu);
    }
}
