/*
 * Single callback for code that reacts to a wallpaper change.
 */
package app.listeners;

public interface WallpaperChangeListener {

    void onWallpaperChange();
}
