/*
 * Shows the security and privacy settings and wires each item to its behavior. onCreate loads the
 * XML, caches four preferences in fields and attaches click and change listeners, several of which
 * start other activities with request codes. It also gates three switches on the
 * AppUtil.isFeatureUnlock check and styles the action bar and list. onActivityResult carries those
 * flows on: 1101 opens the hidden apps screen, and 1107 stores pref_common_enable_app_lock as true
 * and chains into the app chooser under 68. Requests 68 and 71 save the chosen apps as strings
 * through PrefsManager.
 */
package com.jallevia.launcher.setting.pref;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.preference.TwoStatePreference;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.core.content.ContextCompat;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.model.x.launcher.R;
import com.umeng.analytics.MobclickAgent;
import com.jallevia.launcher.ChoseAppsActivity;
import com.jallevia.launcher.Launcher;
import com.jallevia.launcher.LauncherSetting;
import com.jallevia.launcher.Utilities;
import com.jallevia.launcher.hide.HideAppsShowActivity;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.util.AppUtil;

import prefs.PrefsManager;

public class CommonSecurityAndPrivacyPrefActivity extends BaseSettingActivity {

    public static final int defaultValue = 0;

    /**
     * Set from findPreference in onCreate and cleared in onDestroy.
     */
    private CheckBoxPreference pref_fingerprint_enable;
    private TwoStatePreference pref_common_lock_hidden_app;
    private CheckBoxPreference pref_common_enable_app_lock;
    private TwoStatePreference pref_common_enable_private_folder;

    public static CheckBoxPreference getFingerprintEnablePreference(CommonSecurityAndPrivacyPrefActivity settingActivity){
        return settingActivity.pref_fingerprint_enable;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // super.onCreate comes first so the theme is applied and mModel is filled before the list
        // styling at the end reads it.
        super.onCreate(savedInstanceState);
        boolean isNightModeEnable = SettingData.getNightModeEnable(this);
        addPreferencesFromResource(R.xml.settings_common_security_and_privacy);

        pref_common_lock_hidden_app = (TwoStatePreference) findPreference("pref_common_lock_hidden_app");
        pref_common_enable_app_lock = (CheckBoxPreference) findPreference("pref_common_enable_app_lock");
        pref_common_enable_private_folder = (TwoStatePreference) findPreference("pref_common_enable_private_folder");

        pref_fingerprint_enable = (CheckBoxPreference) findPreference("pref_fingerprint_enable");
        // Below Marshmallow the fingerprint option is removed from the pref_base group and gets no
        // listener, though pref_fingerprint_enable still points at it.
        if (!Utilities.ATLEAST_MARSHMALLOW) {
            PreferenceGroup group = (PreferenceGroup) findPreference("pref_base");
            group.removePreference(findPreference("pref_fingerprint_enable"));
        } else {
            FingerprintManagerCompat fp = FingerprintManagerCompat.from(this);
            boolean hasEnrolledFingerprints = false;
            // An exception from the fingerprint manager counts as no enrolled fingerprint. The
            // check runs once, so a fingerprint enrolled while this screen is open is seen only
            // when the activity is created again.
            try {
                hasEnrolledFingerprints = fp.hasEnrolledFingerprints();
            } catch (Exception e) {
            }
            if (!hasEnrolledFingerprints) {//没有录入指纹
                // A stored ticked value is cleared so the box does not start out on when no
                // fingerprint is enrolled.
                pref_fingerprint_enable.setChecked(false);
            }
            final boolean finalHasEnrolledFingerprints = hasEnrolledFingerprints;
            pref_fingerprint_enable.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // The checkbox has already toggled before this listener runs, so it is
                    // unticked again and a dialog offers to open settings through
                    // SettingsOpenListener. When fingerprints exist, returning true marks the
                    // click as handled.
                    if (!finalHasEnrolledFingerprints) {
                        getFingerprintEnablePreference(CommonSecurityAndPrivacyPrefActivity.this).setChecked(false);
                        new MaterialAlertDialogBuilder(CommonSecurityAndPrivacyPrefActivity.this).setMessage(R.string.fingerprint_enable)
                                .setPositiveButton(R.string.yes, new SettingsOpenListener(CommonSecurityAndPrivacyPrefActivity.this))
                                .setNegativeButton(R.string.cancel, null)
                                .show();
                        return false;
                    } else {
                        return true;
                    }
                }
            });
        }

        // 解锁图案设置
        Preference pref_unlock_pattern = findPreference("pref_common_change_unlock_pattern");
        if (pref_unlock_pattern != null) {
            // Mode 1 is not ACTIVITY_HOW_TO_OPEN_DESKTOP, so ModeClickListener starts the pattern
            // chooser with request code 1100.
            pref_unlock_pattern.setOnPreferenceClickListener(new ModeClickListener(this, 1));
        }
        Preference pref_common_select_application = findPreference("pref_common_select_application");
        if (pref_common_select_application != null) {
            pref_common_select_application.setOnPreferenceClickListener(new DisplayPreActivity$6(this, 1));
        }

        Preference pref_hide_apps = findPreference("pref_hide_apps");
        if (pref_hide_apps != null) {
            pref_hide_apps.setOnPreferenceClickListener(new LibrarySettingActivity$2(this, 1));
        }
        // Guest mode keeps the apps chosen here (request 71) off the hidden apps screen; leaving it
        // takes the pattern (the launcher's ACTION_UNLOCK_GUEST_MODE).
        Preference pref_guest_mode = findPreference("pref_common_enable_guest_mode");
        if (pref_guest_mode != null) {
            pref_guest_mode.setOnPreferenceChangeListener((preference, newValue) -> {
                // newValue is the Boolean the box would take. Ticking sets the launcher's static
                // guest flag and accepts the change. Unticking sends a broadcast that setPackage
                // limits to this app.
                if ((Boolean) newValue) {
                    Launcher.isGuestMode = true;
                    return true;
                }
                // Unticking only asks the launcher; the box stays until the pattern is drawn.
                sendBroadcast(new Intent("com.model.x.launcher.ACTION_UNLOCK_GUEST_MODE").setPackage(getPackageName()));
                return false;
            });
        }
        Preference pref_guest_apps = findPreference("pref_common_set_hidden_apps_for_guest_mode");
        if (pref_guest_apps != null) {
            pref_guest_apps.setOnPreferenceClickListener(preference -> {
                // The chooser opens with the apps already saved under the same key, parsed by
                // AppUtil from that string, which is empty when unset; its result returns as
                // request code 71.
                ChoseAppsActivity.startActivityForComponentNameResult(this, AppUtil.getComponentNameList(
                        PreferenceManager.getDefaultSharedPreferences(this).getString("pref_common_set_hidden_apps_for_guest_mode", "")),
                        "com.model.x.launcher;", getString(R.string.pref_common_set_hidden_apps_for_guest_mode_title), 71);
                return true;
            });
        }
        Preference pref_app_lock = findPreference("pref_app_lock");
        if (pref_app_lock != null) {
            pref_app_lock.setOnPreferenceClickListener(new GestureAndButtonsPrefActivity$2(this, 2));
        }

        // 免费用户付费权限处理
        if (!AppUtil.isFeatureUnlock(this)) {
            // Without the unlock, each cached switch that exists gets the prime click handling;
            // the else branch gives the same three switches setupPrimePreferenceLayout instead.
            if (pref_common_lock_hidden_app != null) {
                LauncherSetting.setupPrimePreferenceClick(this, pref_common_lock_hidden_app);
            }
            if (pref_common_enable_app_lock != null) {
                LauncherSetting.setupPrimePreferenceClick(this, pref_common_enable_app_lock);
            }
            if (pref_common_enable_private_folder != null) {
                LauncherSetting.setupPrimePreferenceClick(this, pref_common_enable_private_folder);
            }
        } else {
            LauncherSetting.setupPrimePreferenceLayout(pref_common_lock_hidden_app);
            LauncherSetting.setupPrimePreferenceLayout(pref_common_enable_app_lock);
            LauncherSetting.setupPrimePreferenceLayout(pref_common_enable_private_folder);
        }

        final ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            // The up button enabled here is handled in onOptionsItemSelected, which finishes the
            // screen.
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
        }
        final ListView listView = getListView();
        if (listView != null) {
            // Outside the iOS mode the list loses its left and right padding; top and bottom
            // padding are kept.
            if (!mModel.equals("launcher_model_ios")) {
                listView.setPadding(0, listView.getPaddingTop(), 0, listView.getPaddingBottom());
            }
            // iOS模式
            if (Utilities.IS_IOS_LAUNCHER) {
                // This branch tests Utilities.IS_IOS_LAUNCHER, not mModel, and reads the night
                // flag again. bgId holds a color, 0xff171717 at night or 0xfff2eff6 by day, set
                // together with the matching divider drawable at 1 pixel.
                int bgId;
                if (SettingData.getNightModeEnable(this)) {
                    bgId = 0xff171717;
                    listView.setDivider(getResources().getDrawable(R.drawable.launcher_setting_inner_list_divider_line_dark));
                } else {
                    bgId = 0xfff2eff6;
                    listView.setDivider(getResources().getDrawable(R.drawable.launcher_setting_inner_list_divider_line));
                }
                listView.setBackgroundColor(bgId);
                listView.setDividerHeight(1);
            } else
                if (isNightModeEnable) {
                    // Other launchers restyle the list only at night; by day the divider and
                    // background come from the theme.
                    listView.setDivider(new ColorDrawable(ContextCompat.getColor(this, R.color.setting_line_color)));
                    listView.setDividerHeight(1);
                    listView.setBackgroundColor(ContextCompat.getColor(this, R.color.setting_item_color));
                }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK reaches 1101 and 1107. The 1101 branch returns early, so
        // super.onActivityResult is skipped for it.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1101) {
                HideAppsShowActivity.startActivity(this, 1001);
                return;
            } else if (requestCode == 1107) {
                // App lock is switched on before any apps are picked; the chooser then opens on
                // the saved selection and reports back as request code 68.
                PrefsManager.getInstance(this).commitBoolean(PrefsManager.getPreferencesName(this), "pref_common_enable_app_lock", true);
                Uri uri = SettingData.URI_KK_WORKSPACESCREENS_UNNOTIFY;
                ChoseAppsActivity.startActivityForComponentNameResult(this, AppUtil.getComponentNameList(
                        PreferenceManager.getDefaultSharedPreferences(this).getString("pref_common_select_application", "")),
                        "com.model.x.launcher;",
                        getString(R.string.pref_common_select_application_title), 68);
            }
        }
        if (requestCode == 68) {
            // Request 68 saves the chooser's string whenever data is present, whatever the
            // resultCode; a failing write is only logged.
            if (data != null) {
                String result = data.getStringExtra("intent_key_apps");
                try {
                    Uri uri = SettingData.URI_KK_WORKSPACESCREENS_UNNOTIFY;
                    PrefsManager.getInstance(this).commitString(PrefsManager.getPreferencesName(this), "pref_common_select_application", result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 71) {
            // Request 71 saves the guest-mode app list only on RESULT_OK, under the key the guest
            // apps item reads.
            if (resultCode == RESULT_OK) {
                String result = data.getStringExtra("intent_key_apps");
                Uri uri = SettingData.URI_KK_WORKSPACESCREENS_UNNOTIFY;
                PrefsManager.getInstance(this).commitString(PrefsManager.getPreferencesName(this), "pref_common_set_hidden_apps_for_guest_mode", result);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        pref_common_lock_hidden_app = null;
        pref_common_enable_app_lock = null;
        pref_common_enable_private_folder = null;
        pref_fingerprint_enable = null;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Page pause and resume are reported to the Umeng analytics agent in matching pairs.
        MobclickAgent.onPause(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up button enabled in onCreate.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static void startPrefActivity(Context context) {
        context.startActivity(new Intent(context, CommonSecurityAndPrivacyPrefActivity.class));
    }

    @Override
    @Deprecated
    public final boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        if (preference == pref_common_lock_hidden_app || preference == pref_common_enable_app_lock
                || preference == pref_common_enable_private_folder
        ) {
            String key = preference.getKey();
            Context context = preference.getContext();
        }
        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }
}
