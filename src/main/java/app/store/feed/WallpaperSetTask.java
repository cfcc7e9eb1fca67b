/*
 * Applies or saves the cropped wallpaper from a WallpaperCropperActivity off the UI thread.
 * onPreExecute runs on the UI thread: it shows the progress bar, logs an event, and stores the
 * cropped bitmap and the checked crop-type id in fields. doInBackground scales that bitmap, then
 * either writes it to a cache file (crop-only) or sets it as wallpaper according to mode, and
 * caches the source. onPostExecute hides the progress bar and either shows a toast or finishes the
 * activity. The fields are the only hand-off between these steps.
 */
package app.store.feed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.welrovan.theme.store.MobclickThemeReceiver;
import com.welrovan.theme.store.WallpaperCropperActivity;
import com.welrovan.theme.store.WallpaperSetActivity;
import com.welrovan.theme.store.util.WallpaperUtils;
import com.model.x.launcher.R;

import java.io.File;

import app.listeners.AppUtils;
import app.theme.ThemeUtils;

public final class WallpaperSetTask extends AsyncTask<Void, Void, Boolean> {

    /**
     * Stays -1 until onPreExecute reads the radio group. A value matching neither static_type nor
     * scroll_type leaves the size point null in doInBackground.
     */
    public int checkedId = -1;
    public final Context context;
    public final int mode;
    public ProgressBar progressBar;
    /**
     * Set in onPreExecute and replaced by the scaled copy in doInBackground. If cropping throws
     * there, it stays null and checkedId stays -1.
     */
    public Bitmap wallpaperBitmap = null;
    public final WallpaperCropperActivity targetActivity;

    /**
     * WallpaperModeListener passes the same activity for both arguments. context is used only for
     * the cache directory.
     */
    public WallpaperSetTask(WallpaperCropperActivity wallpaperCropperActivity, WallpaperCropperActivity context, int i) {
        this.targetActivity = wallpaperCropperActivity;
        this.context = context;
        this.mode = i;
    }

    @Override
    public final Boolean doInBackground(Void[] params) {
        Boolean result = Boolean.FALSE;
        WallpaperCropperActivity wallpaperCropperActivity = this.targetActivity;
        try {
            Bitmap scaleBitmap = wallpaperCropperActivity.scaleBitmap(this.wallpaperBitmap);
            this.wallpaperBitmap = scaleBitmap;
            // In crop-only mode any old temp file is deleted, the scaled bitmap is written as PNG,
            // and result code -1 is set for the caller.
            if (wallpaperCropperActivity.onlyCrop) {
                String str = this.context.getCacheDir() + File.separator + "temp_wallpaper.png";
                File file = new File(str);
                if (file.exists()) {
                    file.delete();
                }
                ThemeUtils.saveBitmap(str, this.wallpaperBitmap, Bitmap.CompressFormat.PNG);
                wallpaperCropperActivity.setResult(-1);
            } else {
                PointF pointF = null;
                if (this.checkedId == R.id.static_type) {
                    // Example: on a 1080×1920 screen, static suggests 1080×1920 and scroll
                    // suggests 2160×1920. The dimension is also saved through WallpaperUtils.
                    pointF = new PointF(AppUtils.screenWidth, AppUtils.screenHeight);
                    wallpaperCropperActivity.wallpaperManager.suggestDesiredDimensions(AppUtils.screenWidth, AppUtils.screenHeight);
                    WallpaperUtils.saveSuggestWallpaperDimension(wallpaperCropperActivity.getApplicationContext());
                } else if (this.checkedId == R.id.scroll_type) {
                    pointF = new PointF(AppUtils.screenWidth * 2, AppUtils.screenHeight);
                    wallpaperCropperActivity.wallpaperManager.suggestDesiredDimensions(AppUtils.screenWidth * 2, AppUtils.screenHeight);
                    WallpaperUtils.saveSuggestWallpaperDimension(wallpaperCropperActivity.getApplicationContext());
                }

                int i = this.mode;
                // Mode 3 does what modes 1 and 2 each do alone: WallpaperManager.setBitmap, then
                // realSetWallpaper with 2. Mode 1 only calls setBitmap, and any other mode is
                // passed straight to realSetWallpaper.
                if (i == 3) {
                    wallpaperCropperActivity.wallpaperManager.setBitmap(this.wallpaperBitmap);
                    Bitmap bitmap = this.wallpaperBitmap;
                    WallpaperUtils.realSetWallpaper(wallpaperCropperActivity, bitmap, pointF, 2);
                } else if (i == 1) {
                    wallpaperCropperActivity.wallpaperManager.setBitmap(this.wallpaperBitmap);
                } else {
                    WallpaperUtils.realSetWallpaper(wallpaperCropperActivity, this.wallpaperBitmap, pointF, i);
                }
            }

            // The source is then cached: by imageUri when present, otherwise as a thumbnail under
            // wallpaperData's uri. Neither happens when both are null.
            if (wallpaperCropperActivity.imageUri != null) {
                WallpaperSetActivity.cacheWallpaper(wallpaperCropperActivity, wallpaperCropperActivity.imageUri);
            } else if (wallpaperCropperActivity.wallpaperData != null) {
                WallpaperSetActivity.saveThumbnail(this.wallpaperBitmap, wallpaperCropperActivity.wallpaperData.uri);
            }

            return Boolean.TRUE;
        } catch (OutOfMemoryError e) {
            System.gc();
            e.printStackTrace();
            result = Boolean.FALSE;
        } catch (Exception e) {
            e.printStackTrace();
            result = Boolean.FALSE;
        }
        return result;
    }

    @Override
    public final void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // Runs on the UI thread. This is the bar captured in onPreExecute.
        this.progressBar.setVisibility(View.INVISIBLE);
        WallpaperCropperActivity wallpaperCropperActivity = this.targetActivity;
        if (!wallpaperCropperActivity.onlyCrop) {
            if (result.booleanValue()) {
                Toast.makeText(wallpaperCropperActivity.getApplicationContext(), R.string.set_wallpaper_success, Toast.LENGTH_LONG).show();
            } else {
                ((ProgressBar) wallpaperCropperActivity.findViewById(R.id.progressBar1)).setVisibility(View.INVISIBLE);
                Context applicationContext = wallpaperCropperActivity.getApplicationContext();
                Toast.makeText(applicationContext, R.string.error_set_wallpaper_fail, Toast.LENGTH_SHORT).show();
            }
        } else {
            // In crop-only mode the activity finishes whatever the result.
            wallpaperCropperActivity.finish();
        }
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        WallpaperCropperActivity wallpaperCropperActivity = this.targetActivity;
        ProgressBar progressBar = (ProgressBar) wallpaperCropperActivity.findViewById(R.id.progressBar1);
        this.progressBar = progressBar;
        progressBar.setVisibility(View.VISIBLE);
        // The event name tells the two sources apart: no imageUri versus an imageUri.
        if (wallpaperCropperActivity.imageUri == null) {
            MobclickThemeReceiver.logEvent(wallpaperCropperActivity.getApplicationContext(), "theme_wallpaper_click_set_wallpaper");
        } else {
            MobclickThemeReceiver.logEvent(wallpaperCropperActivity.getApplicationContext(), "theme_mine_click_set_wallpaper");
        }

        // The views are read here on the UI thread, before the background step. A failure is
        // printed and the fields keep their defaults.
        try {
            this.wallpaperBitmap = wallpaperCropperActivity.cropImageView.getCroppedBitmap();
            this.checkedId = wallpaperCropperActivity.cropTypeGroup.getCheckedRadioButtonId();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
