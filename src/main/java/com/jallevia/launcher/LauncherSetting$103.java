/*
 * Dialog key listener that finishes the owning settings activity on any key event while
 * LauncherSetting.getTempKey() is non-null. It always returns false, so the dialog still handles
 * the key itself.
 */
package com.jallevia.launcher;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class LauncherSetting$103 implements DialogInterface.OnKeyListener {
    final LauncherSetting setting;

    public LauncherSetting$103(LauncherSetting setting) {
        this.setting = setting;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (LauncherSetting.getTempKey() != null) {
            this.setting.finish();
        }

        return false;
    }
}
