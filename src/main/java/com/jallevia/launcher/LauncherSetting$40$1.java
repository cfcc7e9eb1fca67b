/*
 * Handler that receives font scan progress for the dialog built in
 * LauncherSetting$4.showThemeScanFontDialog. Each message carries a UserFonts$WorkerArgs in obj
 * and a step code in arg1. Code 1 shows the package being scanned, and code 2 shows the running
 * package count. Code 3 ends the scan: it refreshes the font list preference when args.isSave is
 * set, then closes the dialog. Other codes are ignored.
 */
package com.jallevia.launcher;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.model.x.launcher.R;
import com.jallevia.launcher.data.UserFonts$WorkerArgs;

final class LauncherSetting$40$1 extends Handler {
    final LauncherSetting$4 host;
    final TextView pkgnameTextView;
    final TextView countTextView;
    final AlertDialog dialog;

    public LauncherSetting$40$1(LauncherSetting$4 host, TextView pkgnameTextView, TextView countTextView, AlertDialog dialog) {
        this.host = host;
        this.pkgnameTextView = pkgnameTextView;
        this.countTextView = countTextView;
        this.dialog = dialog;
    }

    @Override
    public final void handleMessage(final Message message) {
        super.handleMessage(message);
        // The cast runs before the switch, so every message with code 1, 2 or 3 must carry a
        // non-null WorkerArgs in obj.
        UserFonts$WorkerArgs args = (UserFonts$WorkerArgs)message.obj;
        switch(message.arg1) {
            case 1:
                this.pkgnameTextView.setText(args.PkgName);
                return;
            case 2:
                TextView countView = this.countTextView;
                LauncherSetting owner = this.host.setting;
                Object[] formatArgs = new Object[]{args.PkgCount};
                // Uses the same format string as the dialog's starting count; for example, a
                // PkgCount of 12 replaces the initial 0 with 12.
                String countText = owner.getString(R.string.pref_theme_scan_font_count, formatArgs);
                countView.setText(countText);
                return;
            case 3:
                // The font list is reset only when the scan reports results to save and the font
                // preference exists.
                if(args.isSave && LauncherSetting.getPrefThemeSelectFont(this.host.setting) != null) {
                    LauncherSetting.getPrefThemeSelectFont(this.host.setting).resetArrayList();
                }

                if(this.dialog != null) {
                    // isShowing is checked first, and any exception from dismissing is dropped, so
                    // a late completion message cannot crash the handler.
                    try {
                        if(this.dialog.isShowing()) {
                            this.dialog.dismiss();
                        }
                    } catch (Exception e) {
                        ;
                    }
                }
        }
    }
}
