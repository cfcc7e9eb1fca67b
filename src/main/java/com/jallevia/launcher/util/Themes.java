/*
 * Tints an image view with the theme's accent colour; SRC_IN keeps the image's shape but replaces
 * its colours, and a null view is skipped.
 */
package com.jallevia.launcher.util;

import android.content.Context;
import android.graphics.PorterDuff;
import android.widget.ImageView;

import com.jallevia.launcher.theme.ThemeUtil;

/**
 * Gives views the accent colour of the app's theme.
 */
public final class Themes {
    private Themes() {
    }

    public static void updateViewThemeColor(Context context, ImageView view) {
        if (view != null) {
            view.setColorFilter(ThemeUtil.getColorAttr(context), PorterDuff.Mode.SRC_IN);
        }
    }
}
