package app.store.feed;

/**
 * Screen that starts a theme download when its download button is tapped.
 */
public interface DownloadHost {
    /**
     * Takes no arguments, so the host itself must know which theme to download.
     */
    void onDownloadClicked();
}
