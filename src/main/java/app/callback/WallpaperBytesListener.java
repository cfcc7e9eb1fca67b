package app.callback;

/**
 * Gets the JPEG bytes of a wallpaper once they have been written as the wallpaper.
 */
public interface WallpaperBytesListener {
    /**
     * The array holds the encoded JPEG data, not decoded pixels.
     */
    void onWallpaperBytes(byte[] jpegBytes);
}
