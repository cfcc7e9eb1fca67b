package app.store.feed;

/**
 * Marks the screen that hosts a pannable wallpaper preview; the preview keeps it as its listener.
 */
public interface ProgressListener {
}
