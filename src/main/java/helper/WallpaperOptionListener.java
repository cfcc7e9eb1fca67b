package helper;

import android.content.DialogInterface;
import android.os.AsyncTask;

import com.welrovan.theme.store.WallpaperSetActivity;

import app.store.feed.WallpaperLoadTask;

/**
 * Sets the wallpaper on the screens picked in the "which wallpaper" dialog: item 0 gives mode 1
 * (home), item 1 mode 2 (lock), any other mode 3 (both).
 */
public final class WallpaperOptionListener implements DialogInterface.OnClickListener {
    public final WallpaperSetActivity activity;
    public final int kind;

    public WallpaperOptionListener(WallpaperSetActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int mode = which == 0 ? 1 : which == 1 ? 2 : 3;
        new WallpaperLoadTask(activity, activity, mode).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
