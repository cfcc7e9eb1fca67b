/*
 * Dialog click listener that dismisses the dialog in every mode. Modes 0 to 2 first read a static
 * field: Launcher.sBackgroundIconBelow for mode 0, and LauncherSetting.mMissedCallCount for modes
 * 1 and 2.
 */
package com.jallevia.launcher;

import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.preference.CheckBoxPreference;

public final class SimpleDismissClickListener implements DialogInterface.OnClickListener {
    public final int mode;

    public SimpleDismissClickListener(int mode) {
        this.mode = mode;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Beyond that static read, neither mode nor which changes the outcome; every branch ends
        // in dismiss().
        switch (mode){
            case 0:
            {
                BitmapDrawable background = Launcher.sBackgroundIconBelow;
                dialog.dismiss();
            }
                break;

            case 1:
            {
                CheckBoxPreference mMissedCallCount = LauncherSetting.mMissedCallCount;
                dialog.dismiss();
            }
                break;

            case 2:
            {
                CheckBoxPreference mMissedCallCount = LauncherSetting.mMissedCallCount;
                dialog.dismiss();
            }
                break;

            default:
                dialog.dismiss();
                break;
        }
    }
}
