package com.jallevia.launcher.util;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.ColorUtils;
import androidx.palette.graphics.Palette;

/**
 * The palette of the current wallpaper, and whether it is very light or very dark, so the
 * launcher's labels can switch between dark and light colours.
 */
public class AutoChangeColorUtil {

    /** Palette of the wallpaper, made by updateWallpaperPalette; null before the first call. */
    public static Palette mWallpaperPalette;

    /** Reads the current wallpaper and makes its palette. */
    public static Palette updateWallpaperPalette(Context context) {
        try {
            Drawable drawable = WallpaperManager.getInstance(context).getDrawable();
            Bitmap bitmap;
            if (drawable instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            } else if (drawable != null) {
                bitmap = Bitmap.createBitmap(128, 128, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, 128, 128);
                drawable.draw(canvas);
            } else {
                return mWallpaperPalette;
            }
            mWallpaperPalette = Palette.from(bitmap).generate();
        } catch (Exception e) {
            // the wallpaper can't be read: the last palette stays
        }
        return mWallpaperPalette;
    }

    private static double dominantLuminance(Palette palette) {
        int color = palette.getDominantColor(Color.GRAY);
        return ColorUtils.calculateLuminance(color);
    }

    /** A wallpaper so light that white labels would not read on it. */
    public static boolean isSuperLight(Palette palette) {
        return dominantLuminance(palette) > 0.75;
    }

    /** A wallpaper so dark that dark labels would not read on it. */
    public static boolean isSuperDark(Palette palette) {
        return dominantLuminance(palette) < 0.15;
    }
}
