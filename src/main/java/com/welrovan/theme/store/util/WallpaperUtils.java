package com.welrovan.theme.store.util;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.WindowManager;

/**
 * Sets wallpapers at the size the launcher scrolls over, remembers that size, and keeps a blurred
 * copy of the current wallpaper for the panels drawn over it.
 */
public final class WallpaperUtils {
    public static final String PREF_FILE = "wallpaper_size_pref";
    private static Bitmap blurCache;

    private WallpaperUtils() {
    }

    /** Twice the screen width (the home screen scrolls over it) by the screen height. */
    public static PointF getWallpaperSuggest(Resources res, WindowManager windowManager) {
        Point size = new Point();
        windowManager.getDefaultDisplay().getRealSize(size);
        // min and max make the result portrait in either rotation; e.g. a 1080x2400 screen gives
        // 2160x2400.
        int width = Math.min(size.x, size.y);
        int height = Math.max(size.x, size.y);
        return new PointF(width * 2f, height);
    }

    /**
     * Scales the bitmap to cover the suggested size and cuts the centre out of it. outSize, when
     * given, receives the size of the result.
     */
    public static Bitmap cropWallpaperBitmap(Bitmap bitmap, PointF suggest, Point outSize) {
        // Returns the input unchanged when there's nothing to size against, and outSize is then
        // left untouched.
        if (bitmap == null || suggest == null || suggest.x <= 0 || suggest.y <= 0) {
            return bitmap;
        }
        // The larger ratio makes the scaled result cover suggest in both directions; e.g.
        // 1000x1000 against 2160x2400 gives 2.4.
        float scale = Math.max(suggest.x / bitmap.getWidth(), suggest.y / bitmap.getHeight());
        // The source area that scales up to suggest: in the example 900x1000, cut from x 50, which
        // then becomes 2160x2400.
        int w = Math.min(bitmap.getWidth(), Math.round(suggest.x / scale));
        int h = Math.min(bitmap.getHeight(), Math.round(suggest.y / scale));
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        Bitmap result = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2, w, h, matrix, true);
        if (outSize != null) {
            outSize.set(result.getWidth(), result.getHeight());
        }
        return result;
    }

    /** Sets home and lock screen wallpaper. */
    public static void realSetWallpaper(Context context, Bitmap bitmap, PointF suggest) {
        // 3 is neither 1 nor 2, so both screens are set.
        realSetWallpaper(context, bitmap, suggest, 3);
    }

    /** which: 1 home screen, 2 lock screen, anything else both. */
    public static void realSetWallpaper(Context context, Bitmap bitmap, PointF suggest, int which) {
        if (bitmap == null) {
            return;
        }
        WallpaperManager wm = WallpaperManager.getInstance(context);
        try {
            if (suggest != null) {
                wm.suggestDesiredDimensions((int) suggest.x, (int) suggest.y);
            }
            // Android N added the per-screen flag; below it, which is ignored and
            // setBitmap(bitmap) is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && (which == 1 || which == 2)) {
                // A null crop hint uses the whole bitmap; true allows the wallpaper to be backed
                // up.
                wm.setBitmap(bitmap, null, true, which == 1 ? WallpaperManager.FLAG_SYSTEM : WallpaperManager.FLAG_LOCK);
            } else {
                wm.setBitmap(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The blur cache is cleared even if setting failed, so the next blur request rebuilds from
        // whatever the system now has.
        clearWallpaperCache();
    }

    /** Remembers the wallpaper size the system now suggests. */
    public static void saveSuggestWallpaperDimension(Context context) {
        WallpaperManager wm = WallpaperManager.getInstance(context);
        prefs(context).edit().putInt("wallpaper_width", wm.getDesiredMinimumWidth())
                .putInt("wallpaper_height", wm.getDesiredMinimumHeight()).apply();
    }

    /** Remembers the size a given wallpaper file was set at. */
    public static void saveSpecialSuggestWallpaperDimension(Context context, String path, PointF suggest) {
        // suggest must not be null here.
        prefs(context).edit().putString("wallpaper_path", path)
                .putInt("wallpaper_path_width", (int) suggest.x)
                .putInt("wallpaper_path_height", (int) suggest.y).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
    }

    public static Bitmap getCurrentWallpaper(Context context) {
        try {
            // Only a BitmapDrawable yields a bitmap; any other drawable or an exception gives
            // null.
            Drawable drawable = WallpaperManager.getInstance(context).getDrawable();
            if (drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /** Blurs the current wallpaper into the cache used by the launcher's panels. */
    public static synchronized void buildWallpaperBlur(Context context) {
        Bitmap wallpaper = getCurrentWallpaper(context);
        if (wallpaper == null) {
            return;
        }
        // Shrinking to 1/16 and scaling back up 4x with filtering blurs the image; e.g. 2160x2400
        // becomes 135x150, then a 540x600 cache. max(1, ...) avoids a zero size.
        int w = Math.max(1, wallpaper.getWidth() / 16);
        int h = Math.max(1, wallpaper.getHeight() / 16);
        Bitmap small = Bitmap.createScaledBitmap(wallpaper, w, h, true);
        blurCache = Bitmap.createScaledBitmap(small, w * 4, h * 4, true);
    }

    public static synchronized void clearWallpaperCache() {
        blurCache = null;
    }

    /**
     * The blurred wallpaper cut to the screen: page picks the screen-wide slice when the wallpaper
     * scrolls (0 the first one); a negative alpha keeps it opaque.
     */
    public static synchronized Bitmap getScreenBitmapBlur(Context context, int page, int alpha) {
        // Built on first use; after clearWallpaperCache the next call rebuilds it.
        if (blurCache == null) {
            buildWallpaperBlur(context);
        }
        Bitmap blur = blurCache;
        if (blur == null) {
            return null;
        }
        int screenW = context.getResources().getDisplayMetrics().widthPixels;
        int screenH = context.getResources().getDisplayMetrics().heightPixels;
        // The slice keeps the screen's aspect ratio at the cache's height; e.g. a 600 px tall
        // cache on a 1080x2400 screen gives 0.25 and a 270 px slice.
        float scale = blur.getHeight() / (float) screenH;
        int sliceW = Math.min(blur.getWidth(), Math.max(1, Math.round(screenW * scale)));
        // Clamped so a negative page or one past the end still gives a full slice inside the
        // cache.
        int x = Math.max(0, Math.min(blur.getWidth() - sliceW, page * sliceW));
        Bitmap slice = Bitmap.createBitmap(blur, x, 0, sliceW, blur.getHeight());
        Bitmap result = Bitmap.createScaledBitmap(slice, screenW, screenH, true);
        // Values of 255 and above are treated as opaque too, so no faded copy is made.
        if (alpha >= 0 && alpha < 255) {
            Bitmap faded = Bitmap.createBitmap(screenW, screenH, Bitmap.Config.ARGB_8888);
            android.graphics.Paint paint = new android.graphics.Paint();
            paint.setAlpha(alpha);
            new android.graphics.Canvas(faded).drawBitmap(result, 0, 0, paint);
            return faded;
        }
        return result;
    }
}
