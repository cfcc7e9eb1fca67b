/*
 * Dismiss listener that stops the font scan of the UserFonts instance it was built with when its
 * dialog closes.
 */
package com.jallevia.launcher;

import android.content.DialogInterface;

import com.jallevia.launcher.data.UserFonts;

public final class FontScanStopListener implements DialogInterface.OnDismissListener {

    public final UserFonts fontScanner;

    public FontScanStopListener(UserFonts fontScanner) {
        this.fontScanner = fontScanner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Android calls onDismiss however the dialog closes, so the scan also stops on cancel or
        // back press.
        fontScanner.StopScaning();
    }
}
