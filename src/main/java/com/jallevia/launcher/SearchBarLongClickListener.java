/*
 * On a long press, builds a Material dialog that uses a plain TextView as its message. The
 * positive button goes to LauncherDialogClickListener and the negative to
 * OverlayPermissionClickListener2, both given the launcher and kind 1.
 */
package com.jallevia.launcher;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.model.x.launcher.R;
import com.jallevia.launcher.setting.data.SettingData;

/**
 * Shows a prompt for removing the search bar on long click
 */
public final class SearchBarLongClickListener implements View.OnLongClickListener {

    public final Launcher launcher;

    public SearchBarLongClickListener(Launcher launcher) {
        this.launcher = launcher;
    }


    @Override
    public final boolean onLongClick(View view) {
        // Creates and shows a remove prompt for the search bar
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(launcher, R.style.LibTheme_MD_Dialog_Round);
        dialogBuilder.setTitle(R.string.search_bar_close_notice_title);

        // A custom TextView is used so the message size, padding and color can be set directly.
        TextView textView = new TextView(launcher);
        textView.setText(launcher.getResources().getString(R.string.search_bar_close_notice_message));
        // Size 15 is in sp, the default unit of setTextSize.
        textView.setTextSize(15f);
        // Padding is in raw pixels: left 20, top 10, right 10, bottom 20.
        textView.setPadding(20, 10, 10, 20);
        // Black text is set only outside night mode; in night mode the theme's default text color
        // stays.
        if (!SettingData.getNightModeEnable(launcher)) {
            textView.setTextColor(0xff000000);
        }
        dialogBuilder.setView(textView);

        dialogBuilder.setPositiveButton(R.string.search_bar_close_notice_remove,
                new LauncherDialogClickListener(launcher, 1));
        dialogBuilder.setNegativeButton(R.string.cancel, new OverlayPermissionClickListener2(launcher, 1)).show();

        // Returning false leaves the long click unconsumed, so the view's default long-press
        // handling can still run.
        return false;
    }
}
