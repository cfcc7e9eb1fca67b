/*
 * Handles a further set of settings preference clicks on the LauncherSetting activity, keyed by an
 * action index fixed at construction. Branches finish the user guide, kill the app process, open
 * app choosers or the unread SMS app picker, and run the default-launcher step. Others open dock
 * background settings, show an add-to-desktop help dialog, prompt for notification access, or open
 * the prime-features screen. Any other index opens the rate flow, and only action 10 returns true.
 */
package com.jallevia.launcher;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Process;
import android.preference.Preference;
import android.widget.Toast;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.model.x.launcher.R;
import com.umeng.analytics.MobclickAgent;
import com.jallevia.launcher.hide.ChoseNotificationAppActivity;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.setting.dock.DockBgSettingActivity;
import com.jallevia.launcher.util.UIUtil;

import prefs.PrefsManager;

final class LauncherSetting$7 implements Preference.OnPreferenceClickListener {
    public final int clickAction;
    final LauncherSetting owner;

    public LauncherSetting$7(final LauncherSetting owner, final int clickAction) {
        this.clickAction = clickAction;
        this.owner = owner;
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        switch (this.clickAction) {
            default:
                LauncherSetting.rate(this.owner);
                return false;
            case 0:
                // The guide is marked as seen before the screen closes.
                PrefsManager.getInstance(this.owner).commitBoolean(PrefsManager.getPreferencesName(this.owner), "pref_user_guide", true);
                this.owner.finish();
                return false;
            case 1:
                // The analytics agent is told first, because killing the process's own pid ends it
                // at once and nothing after that call runs.
                MobclickAgent.onKillProcess(this.owner.getApplicationContext());
                Process.killProcess(Process.myPid());
                return false;
            case 2:
                LauncherSetting.showAppChooserAcivity(this.owner, preference);
                return false;
            case 3:
                LauncherSetting.showAppChooserAcivity(this.owner, preference);
                return false;
            case 4:
                // This reads the static mUnreadSMSCount checkbox, which must already be set. A
                // fresh tick is undone and the app picker opens with the saved package list for
                // that key; an untick keeps its new state.
                if (LauncherSetting.mUnreadSMSCount.isChecked()) {
                    LauncherSetting.mUnreadSMSCount.setChecked(false);
                    ChoseNotificationAppActivity.startActivity(this.owner, SettingData.getNotificationAppsPkg(this.owner, "pref_more_unread_sms_count_string"), "pref_more_unread_sms_count_string");
                    return false;
                }
                return false;
            case 5:
                LauncherSetting.makeDefaultLauncherPre(this.owner);
                return false;
            case 6:
                final Intent intent = new Intent();
                intent.setComponent(new ComponentName(this.owner, DockBgSettingActivity.class));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Any exception from starting the dock background screen is swallowed, so a failed
                // launch leaves the settings screen as it was.
                try {
                    this.owner.startActivity(intent);
                    return false;
                }
                catch (Exception ex) {
                    return false;
                }
            case 7:
                new MaterialAlertDialogBuilder(this.owner).setTitle(R.string.pref_desktop_how_to_add_desktop_title)
                        .setMessage(R.string.pref_desktop_how_to_add_desktop_content).show();
                return false;
            case 8:
                // Showing notifications needs notification listener access; ask for it and leave the option off
                if (LauncherSetting.getPrefDesktopShowNotification(this.owner).isChecked() && !UIUtil.isNotificationListenerServiceEnabled(this.owner)) {
                    LauncherSetting.getPrefDesktopShowNotification(this.owner);
                    final MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this.owner);
                    builder.setTitle(R.string.pref_desktop_show_notification_title)
                            .setMessage(R.string.pref_desktop_show_notification_content);
                    MaterialAlertDialogBuilder builder2;
                    int n;
                    // From Jelly Bean MR2 the dialog offers Yes, wired to the notification-access
                    // listener, and No. Older systems replace the message with the unavailable
                    // notice and offer only OK.
                    if (Utilities.ATLEAST_JB_MR2) {
                        builder2 = builder.setPositiveButton(R.string.yes, new NotificationAccessClickListener(this.owner, 0));
                        n = R.string.no;
                    } else {
                        builder2 = builder.setMessage(R.string.notify_unavailable);
                        n = R.string.ok;
                    }
                    builder2.setNegativeButton(n, null).show();
                    // The box is unticked as soon as the dialog is shown, whatever button is later
                    // pressed.
                    LauncherSetting.getPrefDesktopShowNotification(this.owner).setChecked(false);
                    return false;
                }
                return false;
            case 9:
                // When isCharge is true, a short toast is shown instead of the prime screen.
                if (LauncherSetting.isCharge(this.owner)) {
                    Toast.makeText(this.owner, R.string.prime_user, 0).show();
                    return false;
                }
                else {
                    PrimeFeaturesPrefActivity.startActivity(this.owner);
                    return false;
                }
            case 10:
                // Unlike action 9, this opens the prime screen unconditionally.
                PrimeFeaturesPrefActivity.startActivity(this.owner);
                return true;
        }
    }
}
