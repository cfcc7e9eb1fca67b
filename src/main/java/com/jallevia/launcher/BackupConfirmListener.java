/*
 * Handles the confirm button of the backup dialog. It reads the name typed into the backupTitleId
 * field and backs up the launcher settings under that name, then dismisses the dialog.
 */
package com.jallevia.launcher;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.model.x.launcher.R;
import com.jallevia.launcher.util.FileUtil;
import com.jallevia.launcher.util.UIUtil;

public final class BackupConfirmListener implements DialogInterface.OnClickListener {

    public final Activity activity;

    public BackupConfirmListener(LauncherSetting setting) {
        activity = setting;
    }


    @Override
    public final void onClick(DialogInterface paramDialogInterface, int i) {
        // The name field is looked up through the dialog window's decor view rather than through a
        // stored reference.
        View msg = ((Dialog) paramDialogInterface).getWindow().getDecorView();
        if (msg != null) {
            EditText id = (EditText) msg.findViewById(R.id.backupTitleId);
            boolean isEmpty = TextUtils.isEmpty("" + id.getText());

            // With an empty name it shows a toast and returns before the dismiss call below.
            if (isEmpty) {
                Toast.makeText(activity, activity.getString(R.string.pref_file_name_not_none),
                        Toast.LENGTH_SHORT).show();
                return;
            } else {
                try {
                    // Backups launcher settings
                    UIUtil.backupData(activity, "" + id.getText());
                } catch (Exception e) {
                    Toast.makeText(activity, activity.getString(R.string.pref_error), Toast.LENGTH_SHORT).show();
                    // On failure it deletes the partly written folder at the base backup path plus
                    // the name; for example, the name home1 gives <base>/home1.
                    UIUtil.deleteDirectory(FileUtil.getBaseBackupPath() + "/" + id.getText());
                }
            }
        }
        paramDialogInterface.dismiss();
    }
}
