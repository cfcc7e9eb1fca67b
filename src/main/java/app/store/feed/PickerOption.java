package app.store.feed;

/**
 * One saved wallpaper entry. An empty filePath means no image is loaded for its cell.
 */
public final class PickerOption {

    public String title;
    /**
     * the local path of the wallpaper picture
     */
    public String filePath;
}
