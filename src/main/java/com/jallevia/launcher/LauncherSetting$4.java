/*
 * Click handler for many rows of the launcher settings screen, with one behaviour per mode. The
 * default mode opens the library settings. Mode 0 opens the help page, 1 a restore-defaults
 * confirmation, 2 and 3 an app chooser for the clicked row, 4 the missed-call notification app
 * picker, and 5 the theme store's MINE tab. Mode 6 opens a font scan dialog, 7 a folder text size
 * dialog, and 9 a rate dialog sized from the screen width. Only the default mode returns true;
 * every other mode returns false.
 */
package com.jallevia.launcher;

import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.model.x.launcher.R;
import com.jallevia.launcher.data.UserFonts;
import com.jallevia.launcher.dialog.MaterialDialog;
import com.jallevia.launcher.hide.ChoseNotificationAppActivity;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.setting.pref.LibrarySettingActivity;
import com.jallevia.launcher.util.HelpActivity;

final class LauncherSetting$4 implements Preference.OnPreferenceClickListener {
    public final int mode;
    final LauncherSetting setting;

    public LauncherSetting$4(LauncherSetting setting, int mode) {
        this.mode = mode;
        this.setting = setting;
    }

    /**
     * Shows a progress dialog and then starts the font package scan. UserFonts reports back
     * through a LauncherSetting$40$1 handler, which updates the package name and count views and
     * dismisses this dialog when the scan ends. The cancel button and the dismiss listener both
     * receive the same UserFonts instance that runs the scan.
     */
    private void showThemeScanFontDialog() {
        LauncherSetting setting = this.setting;
        View view = setting.getLayoutInflater().inflate(R.layout.theme_scan_font_dialog, (ViewGroup) null);
        TextView pkgNameView = (TextView) view.findViewById(R.id.theme_scan_font_pakge);
        TextView countView = (TextView) view.findViewById(R.id.theme_scan_font_count);
        // The count shows 0 until the first progress message arrives; the handler rewrites it with
        // the same format string.
        countView.setText(setting.getString(R.string.pref_theme_scan_font_count, new Object[]{0}));
        UserFonts fonts = UserFonts.GetInstance();
        MaterialAlertDialogBuilder builder = (new MaterialAlertDialogBuilder(this.setting)).setTitle(R.string.pref_theme_scan_font_title).setView(view).setNegativeButton(R.string.cancel, new LauncherDialogAction(fonts, 1)).setOnDismissListener(new FontScanStopListener(fonts));
        // The dialog is shown before the scan starts, so the handler already has a dialog to
        // update and dismiss.
        AlertDialog dialog = builder.show();
        fonts.ScanAvailablePkg(setting, new LauncherSetting$40$1(this, pkgNameView, countView, dialog));
    }


    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting owner = this.setting;
        boolean handled;
        Intent intent;
        switch (mode) {
            default:
                try {
                    // Any exception from startActivity is printed, and the click still counts as
                    // handled.
                    owner.startActivity(new Intent(this.setting, LibrarySettingActivity.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                handled = true;
                break;
            case 0: {
                CheckBoxPreference missedCallCount = LauncherSetting.mMissedCallCount;
                handled = false;
                intent = new Intent(this.setting, HelpActivity.class);
                intent.putExtra("show_or_hide_title", 101);
                intent.putExtra("switch_webview_select", 201);
                owner.startActivity(intent);
            }
            break;
            case 1: {
                CheckBoxPreference missedCallCount = LauncherSetting.mMissedCallCount;
                // The positive button does the restore through NotificationAccessClickListener. Cancel
                // just closes the dialog.
                new MaterialAlertDialogBuilder(this.setting).setTitle(R.string.restore_default_title)
                        .setMessage(R.string.restore_dialog_msg)
                        .setPositiveButton(R.string.confirm, new NotificationAccessClickListener(this.setting, 1))
                        .setNegativeButton(R.string.cancel, null).show();
                handled = false;
            }
            break;
            case 2: {
                CheckBoxPreference missedCallCount = LauncherSetting.mMissedCallCount;
                handled = false;
                // Modes 2 and 3 share this call; the only thing that tells the clicked rows apart
                // is the preference argument.
                LauncherSetting.showAppChooserAcivity(owner, preference);
            }
            break;
            case 3: {
                CheckBoxPreference missedCallCount = LauncherSetting.mMissedCallCount;
                handled = false;
                LauncherSetting.showAppChooserAcivity(owner, preference);
            }
            break;
            case 4: {
                // Only when the missed-call switch is on is it turned off here and the picker
                // opened. The picker gets the package list stored under
                // pref_more_missed_call_count_string, together with that same key.
                if (LauncherSetting.mMissedCallCount.isChecked()) {
                    LauncherSetting.mMissedCallCount.setChecked(false);
                    ChoseNotificationAppActivity.startActivity(owner, SettingData.getNotificationAppsPkg(owner, "pref_more_missed_call_count_string"), "pref_more_missed_call_count_string");
                }
                handled = false;
            }
            break;
            case 5: {
                KKStoreTabHostActivity.launchTab("MINE", owner, true, 1);
                handled = false;
            }
            break;
            case 6: {
                handled = false;
                CheckBoxPreference missedCallCount = LauncherSetting.mMissedCallCount;
                // Any exception while building or showing the font dialog is dropped, so the click
                // then shows nothing.
                try {
                    this.showThemeScanFontDialog();
                } catch (Exception e) {
                    ;
                }
            }
            break;
            case 7: {
                CheckBoxPreference missedCallCount = LauncherSetting.mMissedCallCount;
                handled = false;
                LauncherSetting.showFolderTextSizeDialog(owner, owner);
            }
            break;
            case 8: {
                handled = false;
                CheckBoxPreference missedCallCount = LauncherSetting.mMissedCallCount;
                if (LauncherSetting.getPrefDesktopTransparentStatusBarClone(owner).isChecked()) {
                    ;
                }
            }
            break;
            case 9: {
                handled = false;
                CheckBoxPreference missedCallCount = LauncherSetting.mMissedCallCount;
                // "window" is the window service name, so the returned object is a WindowManager.
                WindowManager windowManager = (WindowManager) owner.getSystemService("window");
                View rateView = owner.getLayoutInflater().inflate(R.layout.setting_rate_dialog, (ViewGroup) null);
                int width = windowManager.getDefaultDisplay().getWidth();
                RelativeLayout rateDialog = (RelativeLayout) rateView.findViewById(R.id.setting_rate_dialog);
                LinearLayout rateBottom = (LinearLayout) rateView.findViewById(R.id.setting_rate_bottom);
                TextView feedbackView = (TextView) rateView.findViewById(R.id.setting_rate_feedback);
                TextView rateButton = (TextView) rateView.findViewById(R.id.setting_rate_rate);
                ImageView cancelView = (ImageView) rateView.findViewById(R.id.setting_rate_cancel);
                // Square dialog at 90% of the screen width, bottom bar at 14% of its height
                ViewGroup.LayoutParams layoutParams = rateDialog.getLayoutParams();
                layoutParams.height = layoutParams.width = (int) (width * 0.9F);
                // Worked example: a 1080 px wide screen gives a 972 x 972 dialog, and a bottom bar
                // of (int)(972 * 0.14) = 136 px; both casts truncate toward zero.
                rateBottom.getLayoutParams().height = (int) (layoutParams.height * 0.14F);
                MaterialDialog dialog = new MaterialDialog(this.setting);
                dialog.setView(rateView);
                // Each of the three listeners is given this dialog instance, so the dialog must
                // exist before they are wired.
                feedbackView.setOnClickListener(new Launcher$5(2, this.setting, dialog));
                rateButton.setOnClickListener(new Launcher$112(this.setting, dialog, 5, false));
                cancelView.setOnClickListener(new Launcher$10(dialog, 1));
                dialog.show();
                dialog.removeBackground();
            }
        }

        return handled;
    }


}
