package wallpaper;

/**
 * A list of live-wallpaper items that reloads itself when the items change (the
 * "action_changed_live_wallpaper_items" broadcast, received by app.effect.ActionReceiver kind 8).
 */
public interface LiveWallpaperAdapter {
    /**
     * Called when the items-changed broadcast arrives; implementations reload their items.
     */
    void reloadItems();
}
