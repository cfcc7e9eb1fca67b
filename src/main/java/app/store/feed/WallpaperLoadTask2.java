/*
 * Applies a wallpaper from a local image file in the background, then tells the download activity
 * it is done. The activity is held weakly, and each step stops early if the activity is gone or
 * finishing. doInBackground decodes params[0], crops it to the suggested wallpaper size, sets it
 * and saves the suggested dimensions; onPostExecute then calls onThemeApplied.
 */
package app.store.feed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.view.WindowManager;

import com.welrovan.theme.store.ThemeDownloadActivity;
import com.welrovan.theme.store.util.WallpaperUtils;

import java.lang.ref.WeakReference;

public final class WallpaperLoadTask2 extends AsyncTask<String, Void, Void> {

    public final WeakReference<ThemeDownloadActivity> activityRef;

    public WallpaperLoadTask2(ThemeDownloadActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public final Void doInBackground(String... params) {
        ThemeDownloadActivity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) return null;

        final String path = params[0];
        Bitmap bitmap = null;
        try {
            // Any decode failure, including OutOfMemoryError, is swallowed and leaves bitmap null,
            // which skips applying; onPostExecute still calls onThemeApplied in that case.
            bitmap =  BitmapFactory.decodeFile(path);
        } catch (OutOfMemoryError | Exception e) {
        }
        if (bitmap != null) {
            final Resources resources = activity.getResources();
            final WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            // The same suggested size is used to crop, to set the wallpaper and to save the
            // per-path dimension, so all three agree.
            PointF suggest = WallpaperUtils.getWallpaperSuggest(resources, windowManager);
            bitmap = WallpaperUtils.cropWallpaperBitmap(bitmap, suggest, null);

            WallpaperUtils.realSetWallpaper(activity, bitmap, suggest);
            WallpaperUtils.saveSpecialSuggestWallpaperDimension(activity, path, suggest);
            WallpaperUtils.saveSuggestWallpaperDimension(activity);
        }

        return null;
    }

    @Override
    public final void onPostExecute(Void aVoid) {
        ThemeDownloadActivity act = activityRef.get();
        if (act == null || act.isFinishing()) return;

        int defaultIndex = ThemeDownloadActivity.DEFAULT_INDEX;
        act.onThemeApplied();

        super.onPostExecute(aVoid);
    }
}
