package app.util2;

import android.graphics.Bitmap;

/**
 * A request for a shaped icon: its kind, and the bitmap IconShapeHelper made for it. The static
 * requests are set once the wallpaper's colours are known (system, lock, and the wallpaper-adapter
 * theme preview); IconCache tints its wallpaper-adapter icons only while one of them is set.
 */
public final class BitmapRequest {
    public static BitmapRequest instance;
    public static BitmapRequest getWallpaperRequest;
    public static BitmapRequest getLockRequest;

    public final int kind;
    public Bitmap result;

    public BitmapRequest(int kind) {
        this.kind = kind;
    }
}
