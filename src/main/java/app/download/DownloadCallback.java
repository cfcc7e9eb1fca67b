package app.download;

/**
 * Hears how far the download of one url has come.
 */
public interface DownloadCallback {
    /** Whole percent of the body read so far; 100 when done. */
    void onProgress(int percent);
}
