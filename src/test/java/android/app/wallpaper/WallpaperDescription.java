package android.app.wallpaper;

/**
 * Host placeholder: Robolectric 4.18.1's WallpaperManager shadow names this SDK 36 class in a
 * method signature, and android-all 15 does not hold it, so the shadow could not load. Nothing
 * creates or reads it.
 */
public final class WallpaperDescription {
}
