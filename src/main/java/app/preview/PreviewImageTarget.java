/*
 * Glide target that stores a loaded preview bitmap for the activity's wallpaper item. It derives
 * the preview path from the item's name, records it on the item, writes the bitmap there, then
 * saves the updated item through DefaultLauncherHelper.
 */
package app.preview;

import android.graphics.Bitmap;

import com.liveeffectlib.preview.PreviewActivity;


import app.listeners.DefaultLauncherHelper;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public final class PreviewImageTarget extends SimpleTarget {
	public final PreviewActivity activity;

	public PreviewImageTarget(PreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResourceReady(Object obj, Transition animation) {
		Bitmap bitmap = (Bitmap) obj;
		PreviewActivity previewActivity = activity;
		String imagePath = DefaultLauncherHelper.getPreviewPath(previewActivity, previewActivity.wallpaperItem.name);
		// The path is set on the item before updateWallpaper, so the saved record points at the
		// new file.
		previewActivity.wallpaperItem.previewPath = imagePath;
		DefaultLauncherHelper.saveBitmap(bitmap, imagePath);
		DefaultLauncherHelper.updateWallpaper(previewActivity, previewActivity.wallpaperItem);
	}
}
