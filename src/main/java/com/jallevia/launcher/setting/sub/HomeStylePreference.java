/*
 * Two-option row that chooses between a desktop-style and a drawer-style home screen, backed by
 * the pref_disable_allapps flag. A value of true selects desktop and false selects drawer.
 * onCreateView finds both option containers and radio buttons, checks the option that
 * SettingData.isDisableAllApps reports, and routes clicks on either container or either button to
 * onClick. onClick checks the chosen button, unchecks the other, and commits the flag. onBindView
 * applies the stored state again on every bind, and night mode gives the row the
 * setting_item_color background.
 */
package com.jallevia.launcher.setting.sub;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.model.x.launcher.R;
import com.jallevia.launcher.setting.data.SettingData;

import prefs.PrefsManager;

public class HomeStylePreference extends Preference implements View.OnClickListener {
    
    private RadioButton homeScreenDesktopButton;          // 首页布局:启动器
    private RadioButton homeScreenDrawerButton;           // 首页布局:应用库

    /**
     * Whole option areas, so tapping anywhere in an option selects it, not only the radio button
     * itself.
     */
    private ViewGroup   homeScreenDesktop;
    private ViewGroup   homeScreenDrawer;
    
    public HomeStylePreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public HomeStylePreference(Context context, final AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    @Override
    public final View onCreateView(ViewGroup parent) {
        View view = super.onCreateView(parent);
        homeScreenDesktop = (ViewGroup) view.findViewById(R.id.home_screen_desktop);
        homeScreenDrawer = (ViewGroup) view.findViewById(R.id.home_screen_drawer);
        homeScreenDrawerButton = (RadioButton) view.findViewById(R.id.home_screen_drawer_button);
        homeScreenDesktopButton = (RadioButton) view.findViewById(R.id.home_screen_desktop_button);
        if (SettingData.isDisableAllApps(getContext())) {
                homeScreenDesktopButton.setChecked(true);
        } else {
            homeScreenDrawerButton.setChecked(true);
        }
        RadioGroup homeScreenRadioGroup = (RadioGroup) view.findViewById(R.id.home_screen_radio_group);
        homeScreenDesktop.setOnClickListener(this);
        homeScreenDesktopButton.setOnClickListener(this);
        homeScreenDrawer.setOnClickListener(this);
        homeScreenDrawerButton.setOnClickListener(this);
        if (SettingData.getNightModeEnable(getContext())) {
            view.setBackgroundColor(getContext().getResources().getColor(R.color.setting_item_color));
        }
        return view;
    }
    
    @Override
    public final void onClick(View view) {
        // Views are matched by identity. Both buttons are set explicitly, so the two stay mutually
        // exclusive without relying on any radio group behaviour.
        if (homeScreenDrawer == view || homeScreenDrawerButton == view) {
            homeScreenDrawerButton.setChecked(true);
            homeScreenDesktopButton.setChecked(false);
            Context context = getContext();
            PrefsManager.getInstance(context).commitBoolean(PrefsManager.getPreferencesName(context), "pref_disable_allapps", false);
            return;
        }
        if (homeScreenDesktop == view || homeScreenDesktopButton == view) {
            homeScreenDrawerButton.setChecked(false);
            homeScreenDesktopButton.setChecked(true);
            Context context = getContext();
            PrefsManager.getInstance(context).commitBoolean(PrefsManager.getPreferencesName(context), "pref_disable_allapps", true);
            return;
        }
    }
    
    @Override
    public final void onBindView(View view) {
        super.onBindView(view);
        // Uses the buttons found in onCreateView, which Preference calls before onBindView when it
        // creates a new row view. Only the matching button is checked here; the other is left as
        // it is.
        if (SettingData.isDisableAllApps(getContext())) {
            homeScreenDesktopButton.setChecked(true);
            return;
        }
        homeScreenDrawerButton.setChecked(true);
    }
}
