package app.preview;

import android.graphics.Bitmap;

import com.liveeffectlib.preview.PreviewActivity;

import app.filter.ValueMatcher;

import app.listeners.DefaultLauncherHelper;

import target.SimpleTarget;

/**
 * Saves the loaded bitmap as the wallpaper's preview image. The resource must be a Bitmap.
 */
public final class PreviewImageTarget extends SimpleTarget {
	public final PreviewActivity activity;

	public PreviewImageTarget(PreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResourceReady(Object obj, ValueMatcher animation) {
		Bitmap bitmap = (Bitmap) obj;
		PreviewActivity previewActivity = activity;
		String imagePath = DefaultLauncherHelper.getPreviewPath(previewActivity, previewActivity.wallpaperItem.name);
		// The path is set on the item before updateWallpaper so that the stored item carries it.
		previewActivity.wallpaperItem.previewPath = imagePath;
		DefaultLauncherHelper.saveBitmap(bitmap, imagePath);
		DefaultLauncherHelper.updateWallpaper(previewActivity, previewActivity.wallpaperItem);
	}
}
