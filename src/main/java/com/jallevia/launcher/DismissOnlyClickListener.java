/*
 * Dialog click listener that reads the static LauncherSetting.mMissedCallCount and then dismisses
 * the dialog, whichever button was clicked.
 */
package com.jallevia.launcher;

import android.content.DialogInterface;
import android.preference.CheckBoxPreference;

public final class DismissOnlyClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        CheckBoxPreference mMissedCallCount = LauncherSetting.mMissedCallCount;
        dialog.dismiss();
    }
}
