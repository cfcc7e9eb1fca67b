/*
 * Runs with a wallpaper file path as its first parameter. It always casts target to
 * MineThemeTabView, whatever kind holds. In the background it decodes the file, crops it to the
 * suggested wallpaper size, sets it, and records that size. On the UI thread it then asks the view
 * to dismiss its progress dialog and refresh.
 */
package task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.view.WindowManager;

import com.welrovan.theme.store.MineThemeTabView;
import com.welrovan.theme.store.util.WallpaperUtils;

/**
 * Sets the wallpaper file of a theme that was just applied, off the UI thread; afterwards the
 * theme list (kind 1: MineThemeTabView) closes its progress dialog and refreshes.
 */
public final class HomeScreenStyleClickListener extends AsyncTask<String, Void, Void> {
    public final Object target;
    public final int kind;

    public HomeScreenStyleClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    protected Void doInBackground(String... params) {
        MineThemeTabView view = (MineThemeTabView) target;
        Context context = view.context;
        Bitmap bitmap = null;
        try {
            // A decode failure, including OutOfMemoryError on a large image, leaves bitmap null.
            // Nothing is set then, but onPostExecute still refreshes the view.
            bitmap = BitmapFactory.decodeFile(params[0]);
        } catch (OutOfMemoryError | Exception ignored) {
        }
        if (bitmap != null) {
            PointF suggest = WallpaperUtils.getWallpaperSuggest(context.getResources(),
                    (WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
            // One suggested size is computed, then used for the crop, for setting the wallpaper
            // and for both saved dimension records.
            WallpaperUtils.realSetWallpaper(context, WallpaperUtils.cropWallpaperBitmap(bitmap, suggest, null), suggest);
            WallpaperUtils.saveSpecialSuggestWallpaperDimension(context, params[0], suggest);
            WallpaperUtils.saveSuggestWallpaperDimension(context);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void unused) {
        ((MineThemeTabView) target).dismissProgressAndRefresh();
    }
}
