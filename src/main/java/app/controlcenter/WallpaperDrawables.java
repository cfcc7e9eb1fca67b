/*
 * Fetches the system's built-in wallpaper at width by height, centered; the two methods differ
 * only in whether the image is scaled to fit.
 */
package app.controlcenter;

import android.app.WallpaperManager;
import android.graphics.drawable.Drawable;

public abstract class WallpaperDrawables
{
    public static Drawable getWallpaperDrawable(WallpaperManager wallpapermanager, int width, int height)
    {
        return wallpapermanager.getBuiltInDrawable(width, height, false, 0.5F, 0.5F);
    }

    public static Drawable getScaledWallpaperDrawable(WallpaperManager wallpapermanager, int width, int height)
    {
        return wallpapermanager.getBuiltInDrawable(width, height, true, 0.5F, 0.5F);
    }
}
