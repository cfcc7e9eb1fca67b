/*
 * Forwards download progress to the wallpaper activity's progress bar, posting each update to the
 * UI thread so the view is touched only there.
 */
package app.store.feed;

import com.welrovan.theme.store.WallpaperSetActivity;

import app.download.DownloadCallback;

public final class LoadCallback implements DownloadCallback {
    public final WallpaperSetActivity activity;

    public LoadCallback(WallpaperSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgress(int progress) {
        activity.runOnUiThread(() -> activity.progressBar.setProgress(progress));
    }
}
