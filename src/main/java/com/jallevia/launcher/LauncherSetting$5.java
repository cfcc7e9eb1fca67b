/*
 * Handles clicks on launcher settings preferences, with each listener holding the owning
 * LauncherSetting activity and an action index that picks one branch of the switch in
 * onPreferenceClick. Branches open other activities (help page, audio app list, search style, app
 * chooser, hidden apps, unlock screen), call the owner's static dialog helpers, or, for the
 * add-new-apps checkbox, ask the user to make this the default launcher. Only the default branch
 * on the iOS-style launcher returns true; every other path returns false.
 */
package com.jallevia.launcher;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.text.TextUtils;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.model.x.launcher.R;
import com.jallevia.launcher.hide.HideAppsShowActivity;
import com.jallevia.launcher.locker.UnlockPatternActivity;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.setting.pref.CommonSecurityAndPrivacyPrefActivity;
import com.jallevia.launcher.util.HelpActivity;

import settings.AllSupportAudioAppActivity;

/**
 * The action index is fixed at construction, so an instance always runs the same branch; any index
 * outside 0 to 9 falls to the default branch.
 */
final class LauncherSetting$5 implements Preference.OnPreferenceClickListener {
    public final int clickAction;
    final LauncherSetting owner;

    public LauncherSetting$5(final LauncherSetting owner, final int clickAction) {
        this.clickAction = clickAction;
        this.owner = owner;
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        switch (this.clickAction) {
            // The iOS-style launcher opens the shared security and privacy page. Otherwise a
            // stored unlock pattern must be entered first, with 1102 passed to the unlock screen.
            // With no pattern stored, the notices dialog is shown instead.
            default:
                if (Utilities.IS_IOS_LAUNCHER) {
                    CommonSecurityAndPrivacyPrefActivity.startPrefActivity(owner);
                    return true;
                }
                else {
                    // TextUtils.isEmpty treats both null and "" as empty, so either one means no
                    // pattern has been set.
                    if (!TextUtils.isEmpty(SettingData.getCommonChangeUnlockPattern(this.owner))) {
                        UnlockPatternActivity.startUnlockActivity(this.owner, null, null, 1102);
                        return false;
                    }
                    LauncherSetting.showNoticesPrefDialog(this.owner, 101);
                    return false;
                }
            case 0:
                final Intent intent = new Intent(this.owner, HelpActivity.class);
                // These two extras pick
                // the help page's title mode and content.
                intent.putExtra("show_or_hide_title", 101);
                intent.putExtra("switch_webview_select", 206);
                this.owner.startActivity(intent);
                return false;
            case 1:
                this.owner.createRestoreDialog();
                return false;
            case 2:
                // Actions 2 and 3 run the same code and hand the clicked preference to the chooser
                // helper.
                LauncherSetting.showAppChooserAcivity(this.owner, preference);
                return false;
            case 3:
                LauncherSetting.showAppChooserAcivity(this.owner, preference);
                return false;
            case 4:
                // The current night-mode flag goes along as the isDark extra, and the new-task
                // flag is added before the audio app list is launched.
                final Boolean nightModeEnable = SettingData.getNightModeEnable(this.owner);
                final Intent intent2 = new Intent(this.owner, AllSupportAudioAppActivity.class);
                intent2.putExtra("isDark", nightModeEnable);
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.owner.startActivity(intent2);
                return false;
            case 5:
                LauncherSetting.showDockIconSizeDialog(this.owner, this.owner);
                return false;
            case 6:
                // On Oreo and later new apps are only added to the desktop when this is the default launcher
                if (Utilities.ATLEAST_OREO && !Utilities.isDefaultLauncher(this.owner)) {
                    // This action needs a CheckBoxPreference, or the cast throws
                    // ClassCastException. A two-state preference toggles itself before this
                    // listener runs, so isChecked shows the state the user just picked.
                    final CheckBoxPreference checkBoxPreference = (CheckBoxPreference) preference;
                    if (checkBoxPreference.isChecked()) {
                        // A fresh tick is undone at once, so the option stays off while the
                        // default-launcher dialog is shown. Unticking it, being default already,
                        // or running below Oreo skips all of this.
                        checkBoxPreference.setChecked(false);
                        final MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(this.owner);
                        StringBuilder sb2;
                        Resources resources;
                        int n;
                        // The message is the generic add-new-apps text followed by a
                        // brand-specific hint. Build.BRAND is compared case-sensitively, so any
                        // brand that does not match exactly gets the generic hint.
                        if (Build.BRAND.equals("Xiaomi")) {
                            sb2 = new StringBuilder();
                            sb2.append(this.owner.getResources().getString(R.string.pref_add_new_apps_to_desktop_over_o));
                            resources = this.owner.getResources();
                            n = R.string.pref_set_default_launcher_dialog_on_xiaomi_msg;
                        } else if (Build.BRAND.equals("Meizu")) {
                            sb2 = new StringBuilder();
                            sb2.append(this.owner.getResources().getString(R.string.pref_add_new_apps_to_desktop_over_o));
                            resources = this.owner.getResources();
                            n = R.string.pref_set_default_launcher_dialog_on_meizu_msg;
                        } else if (Build.BRAND.equals("HONOR")) {
                            sb2 = new StringBuilder();
                            sb2.append(this.owner.getResources().getString(R.string.pref_add_new_apps_to_desktop_over_o));
                            resources = this.owner.getResources();
                            n = R.string.pref_set_default_launcher_dialog_on_honor_msg;
                        } else {
                            sb2 = new StringBuilder();
                            sb2.append(this.owner.getResources().getString(R.string.pref_add_new_apps_to_desktop_over_o));
                            resources = this.owner.getResources();
                            n = R.string.pref_set_default_launcher_dialog_on_msg;
                        }
                        sb2.append(resources.getString(n));
                        materialAlertDialogBuilder.setMessage(sb2.toString());
                        // The title string also labels the positive button. The click and dismiss
                        // handlers are each built from this listener, with indices 0 and 1.
                        materialAlertDialogBuilder.setTitle(R.string.pref_set_default_launcher_title).setPositiveButton(R.string.pref_set_default_launcher_title, new DefaultLauncherClickListener(this, 0)).setOnDismissListener(new DefaultLauncherDismissListener(this, 1)).show();
                    }
                }
                return false;
            case 7:
                // The result comes back to the owner's activity-result callback under request code
                // 1111.
                this.owner.startActivityForResult(new Intent(this.owner, SearchStyleActivity.class), 1111);
                return false;
            case 8:
                LauncherSetting.showDesktopTextSizeDialog(this.owner, this.owner);
                return false;
            case 9:
                // The non-iOS launcher picks hidden apps in a chooser seeded with the stored
                // hidden-apps JSON, with 33 passed as the request value.
                if (!Utilities.IS_IOS_LAUNCHER) {
                    ChoseAppsActivity.startActivityForJsonResult(this.owner, SettingData.getHideAppsJson(this.owner), this.owner.getString(R.string.select_app_to_hide), 33);
                    return false;
                }
                // The iOS-style launcher asks for the pattern first only when hidden-app locking
                // is on and a pattern exists. Otherwise it opens the hidden-apps list directly.
                if (SettingData.getCommonLockHiddenApp(this.owner)
                        && !TextUtils.isEmpty(SettingData.getCommonChangeUnlockPattern(this.owner))) {
                    UnlockPatternActivity.startUnlockActivity(this.owner, null, null, 1101);
                } else {
                    HideAppsShowActivity.startActivity(this.owner, 1001);
                }
                return false;
        }
    }
}
