/*
 * Handles the choice in the folder grid dialog. It maps the chosen row to a folder row count and
 * stores it with a fixed three columns, both in the owner's profile and in preferences. It then
 * refreshes the grid size summary and dismisses the dialog.
 */
package com.jallevia.launcher;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;

import com.jallevia.launcher.setting.data.SettingData;

import prefs.PrefsManager;

final class LauncherSetting$77 implements DialogInterface.OnClickListener {
    final Activity activity;
    final LauncherSetting owner;

    public LauncherSetting$77(final LauncherSetting owner, final LauncherSetting activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        // Position 1 gives 4 rows and position 2 gives 5. Position 0 or any other value keeps 3,
        // so picking position 2 makes the summary read "5 x 3".
        int folderNumRows = 3;
        if (which == 1) {
            folderNumRows = 4;
        }
        else if (which == 2) {
            folderNumRows = 5;
        }
        LauncherSetting.getProfile(owner).folderNumRows = folderNumRows;
        LauncherSetting.getProfile(owner).folderNumColumns = 3;
        final Uri uri = SettingData.URI_KK_WORKSPACESCREENS_UNNOTIFY;
        PrefsManager.getInstance(activity).commitInt(folderNumRows, PrefsManager.getPreferencesName(activity), "pref_max_folder_grid_row_size");
        PrefsManager.getInstance(activity).commitInt(3, PrefsManager.getPreferencesName(activity), "pref_max_folder_grid_column_size");
        LauncherSetting.getPrefMaxFolderGridSize(owner).setSummary(LauncherSetting.getProfile(owner).folderNumRows + " x " + LauncherSetting.getProfile(owner).folderNumColumns);
        dialogInterface.dismiss();
    }
}
