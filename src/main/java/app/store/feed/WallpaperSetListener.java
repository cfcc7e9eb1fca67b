package app.store.feed;

/**
 * Marks the screen that hosts the scroll-mode slide button; the button keeps it as its listener.
 */
public interface WallpaperSetListener {
}
