/*
 * AsyncTask that sets the image shown by WallpaperSetActivity as the wallpaper. onPreExecute, on
 * the UI thread, shows the waiting view, logs an event chosen by whether wallpaperUri is set, and
 * takes the bitmap; doInBackground crops and sets it, messages the activity handler, caches the
 * source or saves a thumbnail, and broadcasts action_theme_install_update to the app. It returns
 * TRUE on success and FALSE on any caught failure.
 */
package app.store.feed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;

import com.welrovan.theme.store.MobclickThemeReceiver;
import com.welrovan.theme.store.WallpaperSetActivity;
import com.welrovan.theme.store.util.WallpaperUtils;
import com.model.x.launcher.R;

import app.theme2.WallpaperData;

import java.io.IOException;

public final class WallpaperLoadTask extends AsyncTask {
	public final WallpaperSetActivity activity;
	public final Context appContext;
	public final int setTarget;
	/**
	 * Filled in onPreExecute, which runs first; if the drawable is not a BitmapDrawable it stays
	 * null and is passed to the crop as is.
	 */
	public Bitmap wallpaperBitmap = null;

	public WallpaperLoadTask(WallpaperSetActivity activity, Context appContext, int setTarget) {
		this.activity = activity;
		this.appContext = appContext;
		this.setTarget = setTarget;
	}

	@Override
	public final Object doInBackground(Object[] ObjectParams) {
		Void[] params = (Void[])ObjectParams;
		WallpaperSetActivity wallpaperActivity = this.activity;

		Throwable t;
		try {
			// The target size is twice the screen width by the screen height, in pixels: a 1080 by
			// 2340 screen gives 2160 by 2340.
			PointF scaleFactor = new PointF((float)wallpaperActivity.displayMetrics.widthPixels * 2.0F, (float)wallpaperActivity.displayMetrics.heightPixels);
			Bitmap cropSysAry = WallpaperUtils.cropWallpaperBitmap(this.wallpaperBitmap, scaleFactor, null);
			WallpaperUtils.saveSuggestWallpaperDimension(wallpaperActivity);
			// Target 3 sets the bitmap twice, once with 1 and once with 2; any other value is
			// passed straight through.
			if (this.setTarget == 3) {
				WallpaperUtils.realSetWallpaper(wallpaperActivity, cropSysAry, scaleFactor, 1);
				WallpaperUtils.realSetWallpaper(wallpaperActivity, cropSysAry, scaleFactor, 2);
			} else {
				WallpaperUtils.realSetWallpaper(wallpaperActivity, cropSysAry, scaleFactor, this.setTarget);
			}

			Handler handler = wallpaperActivity.activityHelper;
			if (handler != null) {
				handler.sendEmptyMessage(1002);
			}

			// A URI source is cached; otherwise the cropped bitmap is saved as a thumbnail under
			// the wallpaper data's name, and with neither nothing is stored.
			if (wallpaperActivity.wallpaperUri != null) {
				WallpaperSetActivity.cacheWallpaper(wallpaperActivity, wallpaperActivity.wallpaperUri);
			} else if (wallpaperActivity.wallpaperData != null) {
				WallpaperData wData = wallpaperActivity.wallpaperData;
				WallpaperSetActivity.saveThumbnail(cropSysAry, wData.name);
			}

			Intent intent = new Intent("action_theme_install_update");
			intent.setPackage(wallpaperActivity.getPackageName());
			wallpaperActivity.sendBroadcast(intent);
			return Boolean.TRUE;
		} catch (OutOfMemoryError oom) {
			t = oom;
			// Out of memory requests a garbage collection before the error is printed and FALSE
			// returned.
			System.gc();
		} catch (Exception e) {
			// IOException is not declared by the calls above, so it is told apart here
			if (e instanceof IOException) {
				t = e;
			} else {
				e.printStackTrace();
				// Only failures other than IOException and out of memory send 1001 to
				// activityHelper before returning FALSE.
				wallpaperActivity.activityHelper.sendEmptyMessage(1001);
				return Boolean.FALSE;
			}
		}

		t.printStackTrace();
		return Boolean.FALSE;
	}

	@Override
	public final void onPostExecute(Object result) {
		Boolean success = (Boolean)result;
		super.onPostExecute(success);
	}

	@Override
	public final void onPreExecute() {
		super.onPreExecute();
		View progressView = this.activity.findViewById(R.id.watting);
		progressView.setVisibility(View.VISIBLE);
		Context applicationContext;
		if (this.activity.wallpaperUri == null) {
			applicationContext = this.activity.getApplicationContext();
			MobclickThemeReceiver.onEvent(applicationContext, "theme_wallpaper_click_set_wallpaper");
		} else {
			applicationContext = this.activity.getApplicationContext();
			MobclickThemeReceiver.onEvent(applicationContext, "theme_mine_click_set_wallpaper");
		}

		try {
			this.wallpaperBitmap = ((BitmapDrawable)this.activity.wallpaperImage.getDrawable()).getBitmap();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
