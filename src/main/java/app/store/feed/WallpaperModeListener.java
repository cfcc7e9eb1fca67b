/*
 * Maps the chosen dialog item to a wallpaper mode and starts a WallpaperSetTask for the
 * dispatcher's target, cast to WallpaperCropperActivity, on the shared AsyncTask thread pool.
 */
package app.store.feed;

import android.content.DialogInterface;
import android.os.AsyncTask;

import com.welrovan.theme.store.WallpaperCropperActivity;

import app.widget.ClickDispatcher;

public final class WallpaperModeListener implements DialogInterface.OnClickListener {

    public final ClickDispatcher dispatcher;

    public WallpaperModeListener(ClickDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Item 0 gives mode 1 and item 1 gives mode 2. Any other index gives mode 3, which
        // WallpaperSetTask treats as both.
        int mode;
        if (i == 0) {
            mode = 1;
        } else if (i == 1) {
            mode = 2;
        } else {
            mode = 3;
        }

        WallpaperCropperActivity wallpaperCropperActivity = (WallpaperCropperActivity) this.dispatcher.target;
        new WallpaperSetTask(wallpaperCropperActivity, wallpaperCropperActivity, mode)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }
}
