/*
 * Process-wide wrapper around WallpaperManager, created lazily by getInstance while holding LOCK.
 * The first call picks ReflectWallpaperHelper when the platform has getWallpaperFile(int);
 * otherwise it uses this base class, whose clear and setStream ignore the flag and act on the
 * default wallpaper.
 */
package app.wallpaper;

import android.app.WallpaperManager;
import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class WallpaperHelper {
    public static WallpaperHelper instance;
    public final WallpaperManager manager;
    public static final Object LOCK = new Object();

    public static WallpaperHelper getInstance(Context context) {
        synchronized (LOCK) {
            if (instance == null) {
                try {
                    // Only whether getWallpaperFile(int) exists matters here; it serves as the
                    // test for flag-aware wallpaper methods, and the Method found is discarded.
                    WallpaperManager.class.getMethod("getWallpaperFile", int.class);
                    instance = new ReflectWallpaperHelper(context.getApplicationContext());
                } catch (NoSuchMethodException e) {
                    // Both branches pass the application context, so the singleton does not keep
                    // an activity alive.
                    instance = new WallpaperHelper(context.getApplicationContext());
                }
            }
            return instance;
        }
    }

    public WallpaperHelper(Context context) {
        manager = WallpaperManager.getInstance(context.getApplicationContext());
    }

    /**
     * The flag is ignored, so every target is cleared through the single-argument platform call.
     */
    public void clear(int flag) throws IOException {
        manager.clear();
    }

    public void setStream(InputStream data, int flag) throws IOException {
        manager.setStream(data);
    }
}
