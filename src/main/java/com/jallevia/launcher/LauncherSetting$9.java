/*
 * Routes clicks on many launcher settings entries, with a branch number fixed at construction
 * choosing the action. Most branches start another screen (sidebar editor, control center buttons,
 * drawer or display settings) or open an app chooser or notification app picker. Others share the
 * app, show a backup naming dialog or an icon scale dialog, or show a notice before hiding the
 * status bar. Only the sidebar editor and drawer settings branches report the click as handled.
 */
package com.jallevia.launcher;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.model.x.launcher.R;
import com.jallevia.launcher.hide.ChoseNotificationAppActivity;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.setting.pref.DisplayPreActivity;
import com.jallevia.launcher.util.AppUtil;
import com.jallevia.slidingmenu.custom.SidebarEditActivity;

import java.util.Calendar;

import settings.ControlCenterButtonSetting;

final class LauncherSetting$9 implements Preference.OnPreferenceClickListener {
    public final int branch;
    final LauncherSetting launcherSetting;

    public LauncherSetting$9(LauncherSetting launcherSetting, int i) {
        this.branch = i;
        this.launcherSetting = launcherSetting;
    }

    @Override // android.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        switch (this.branch) {
            case 0:
                AppUtil.shareApp(this.launcherSetting);
                return false;
            case 1:
                Intent drawer = new Intent(this.launcherSetting, SidebarEditActivity.class);
                // The sidebar editor is always opened in light mode here, unlike the control
                // center entry, which follows the night mode setting.
                drawer.putExtra("isDark", false);
                int flagNone = SidebarEditActivity.FLAG_NONE;
                this.launcherSetting.startActivity(drawer);
                return true;
            case 2:
                MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(this.launcherSetting);
                alertDialogBuilder.setTitle(R.string.pref_more_backup_title).setView(R.layout.dialog_create_backup).setPositiveButton(R.string.confirm, new BackupConfirmListener(this.launcherSetting)).setNegativeButton(R.string.cancel, null);
                // The dialog_create_backup views are looked up through the shown dialog's window,
                // after show() has inflated them.
                Dialog dialog = alertDialogBuilder.show();
                View view = dialog.getWindow().getDecorView();
                if (view != null) {
                    EditText titleId = (EditText) view.findViewById(R.id.backupTitleId);
                    // The title field is pre-filled with the current date and time in this
                    // pattern, so a backup has a name before the user types one.
                    titleId.setText(DateFormat.format("yyyy-MM-dd_kk-mm-ss", Calendar.getInstance()));
                    TextView textView = (TextView) view.findViewById(R.id.textId);
                    // The text colour is changed only in night mode; otherwise the layout's own
                    // colour stays.
                    if (SettingData.getNightModeEnable(this.launcherSetting)) {
                        textView.setTextColor(-1);
                        return false;
                    }
                    return false;
                }
                return false;
            case 3:
                // Both chooser branches pass the clicked preference itself, so one method serves
                // two entries.
                LauncherSetting.showAppChooserAcivity(this.launcherSetting, preference);
                return false;
            case 4:
                LauncherSetting.showAppChooserAcivity(this.launcherSetting, preference);
                return false;
            case 5:
                // mUnreadGmailCount is a static field of LauncherSetting. A checked box is
                // unchecked at once, and the choice goes to the notification app picker, seeded
                // with the packages saved under pref_more_unread_gmail_count_string. An unchecked
                // box is left as it is.
                if (LauncherSetting.mUnreadGmailCount.isChecked()) {
                    LauncherSetting.mUnreadGmailCount.setChecked(false);
                    ChoseNotificationAppActivity.startActivity(this.launcherSetting, SettingData.getNotificationAppsPkg(this.launcherSetting, "pref_more_unread_gmail_count_string"), "pref_more_unread_gmail_count_string");
                    return false;
                }
                return false;
            case 6:
                Boolean isDarkTheme = SettingData.getNightModeEnable(this.launcherSetting);
                Intent shortcut = new Intent(this.launcherSetting, ControlCenterButtonSetting.class);
                shortcut.putExtra("isDark", isDarkTheme);
                shortcut.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.launcherSetting.startActivity(shortcut);
                return false;
            case 7:
                // The framework toggles a checkbox before calling its click listener, so a checked
                // box here means hiding was just turned on. It is unchecked at once, and the
                // notice dialog's confirm listener receives both checkboxes.
                if (LauncherSetting.getPrefDesktopHideNotificationBar(this.launcherSetting).isChecked()) {
                    CheckBoxPreference hideStatusBar = LauncherSetting.getPrefDesktopHideNotificationBar(this.launcherSetting);
                    CheckBoxPreference useDarkIcon = LauncherSetting.getPrefDesktopStatusDarkIcon(this.launcherSetting);
                    new MaterialAlertDialogBuilder(this.launcherSetting).setTitle(R.string.notice).setMessage(R.string.pref_notices_dialog_content).setPositiveButton(R.string.confirm, new NoticeConfirmListener(this.launcherSetting, hideStatusBar, useDarkIcon)).setNegativeButton(R.string.cancel, null).show();
                    LauncherSetting.getPrefDesktopHideNotificationBar(this.launcherSetting).setChecked(false);
                    return false;
                } else if (Build.VERSION.SDK_INT >= 23 && LauncherSetting.getPrefDesktopStatusDarkIcon(this.launcherSetting) != null) {
                    LauncherSetting.getPrefDesktopStatusDarkIcon(this.launcherSetting).setEnabled(true);
                    return false;
                } else {
                    return false;
                }
            case 8:
                LauncherSetting.showIconScaleDialog(LauncherSetting.getPrefDesktopIconScale(this.launcherSetting), this.launcherSetting, this.launcherSetting);
                return false;
            case 9:
                try {
                    // Any exception from starting the drawer settings screen is printed, and the
                    // click still counts as handled.
                    this.launcherSetting.startActivity(new Intent(this.launcherSetting, DrawerPrefActivity.class));
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return true;
                }
            default:
                Intent displayIntent = new Intent(this.launcherSetting, DisplayPreActivity.class);
                // Request code 1112 marks this launch when its result returns to LauncherSetting.
                this.launcherSetting.startActivityForResult(displayIntent, 1112);
                return false;
        }
    }
}
