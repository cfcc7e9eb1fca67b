package cache;

import android.graphics.Bitmap;

import java.util.HashMap;

/**
 * Decoded wallpaper previews of the wallpaper detail screen, keyed by wallpaper name; emptied when
 * that screen closes.
 */
public final class WallpaperCache {
    /**
     * This is a plain HashMap with no locking. Bitmaps stay held until the map is emptied.
     */
    public static final HashMap<String, Bitmap> cache = new HashMap<>();

    private WallpaperCache() {
    }
}
