package detail;

/**
 * Marks the wallpaper detail screen to the adapters of its preview strip and bottom bar; they
 * keep it as their listener and act on it directly.
 */
public interface WallpaperItemListener {
}
