/*
 * Handles a further set of settings preference clicks, again keyed by the owning LauncherSetting
 * activity and an action index fixed at construction. Branches open help, the badge app list,
 * control-centre settings or the theme store, and show the icon-scale or grid-size dialogs. Others
 * save the dark status bar icon choice, or send the exit broadcast and close. Only the store-page
 * action returns true, marking the click handled.
 */
package com.jallevia.launcher;

import android.content.Intent;
import android.preference.Preference;

import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.jallevia.launcher.notificationbadge.DefaultBadgeAppsActivity;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.util.AppUtil;
import com.jallevia.launcher.util.HelpActivity;

import app.listeners.DefaultLauncherHelper;
import prefs.PrefsManager;
import settings.ControlCenterControlsSetting;

final class LauncherSetting$6 implements Preference.OnPreferenceClickListener {
    public final int clickAction;
    final LauncherSetting owner;

    public LauncherSetting$6(final LauncherSetting owner, final int clickAction) {
        this.clickAction = clickAction;
        this.owner = owner;
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        switch (this.clickAction) {
            default:
                // Any index outside 0 to 9 opens the default badge apps screen.
                this.owner.startActivity(new Intent(this.owner, DefaultBadgeAppsActivity.class));
                return false;
            case 0:
                final Intent intent = new Intent(this.owner, HelpActivity.class);
                intent.putExtra("show_or_hide_title", 101);
                intent.putExtra("switch_webview_select", 205);
                this.owner.startActivity(intent);
                return false;
            case 1:
                DefaultLauncherHelper.show(this.owner);
                return false;
            case 2:
                // setPackage limits the broadcast to receivers in com.model.x.launcher. When this
                // app is the default launcher, the default-launcher step runs before the settings
                // screen finishes.
                final Intent exitIntent = new Intent("com.model.x.launcher.broadcast.action_exit_launcher");
                exitIntent.setPackage("com.model.x.launcher");
                this.owner.sendBroadcast(exitIntent);
                if (LauncherSetting.isDefaultLauncher(this.owner)) {
                    LauncherSetting.makeDefaultLauncherPre(this.owner);
                }
                this.owner.finish();
                return false;
            case 3:
                LauncherSetting.showAppChooserAcivity(this.owner, preference);
                return false;
            case 4:
                // The night-mode flag is passed as the isDark extra, as for the other settings
                // screens, and the new-task flag is added before launch.
                final Boolean nightModeEnable = SettingData.getNightModeEnable(this.owner);
                final Intent intent2 = new Intent(this.owner, ControlCenterControlsSetting.class);
                intent2.putExtra("isDark", nightModeEnable);
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.owner.startActivity(intent2);
                return false;
            case 5:
                LauncherSetting.markWaitForResume(this.owner);
                KKStoreTabHostActivity.launchTab(null, this.owner, false, 0);
                return false;
            case 6:
                LauncherSetting.showIconScaleDialog(LauncherSetting.getPrefFolderIconScale(this.owner), this.owner, this.owner);
                return false;
            case 7:
                LauncherSetting.showDesktopGridSizeDialog(this.owner, this.owner);
                return false;
            case 8:
                // The checkbox has already toggled when this runs, so its current state is what
                // gets written to pref_desktop_status_dark_icon.
                if (LauncherSetting.getPrefDesktopStatusDarkIcon(this.owner).isChecked()) {
                    PrefsManager.getInstance(this.owner).commitBoolean(PrefsManager.getPreferencesName(this.owner), "pref_desktop_status_dark_icon", true);
                    return false;
                }
                PrefsManager.getInstance(this.owner).commitBoolean(PrefsManager.getPreferencesName(this.owner), "pref_desktop_status_dark_icon", false);
                return false;
            case 9:
                // Opens this app's own store page, found through its package name.
                AppUtil.gotoGooglePlay(this.owner, this.owner.getPackageName());
                return true;
        }
    }
}
