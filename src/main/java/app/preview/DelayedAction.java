/*
 * A delayed Runnable that performs one of two deferred UI actions, chosen by mode. Mode 0 expects
 * a WallpaperLoadCallback whose owner is a PreviewActivity and calls setLiveWallpaper with the
 * flag. Any other mode expects a WallpaperPickerActivity and either adjusts a window flag or hides
 * its progress view.
 */
package app.preview;

import android.view.View;

import com.android.wallpaperpicker.WallpaperPickerActivity;
import com.liveeffectlib.preview.PreviewActivity;

public final class DelayedAction implements Runnable {
	public final int mode;
	public final Object target;
	public final boolean flag;

	/**
	 * classId becomes mode and decides which type target must be.
	 */
	public DelayedAction(Object target, boolean flag, int classId) {
		this.mode = classId;
		this.target = target;
		this.flag = flag;
	}

	@Override
	public final void run() {
		boolean isChecked = flag;
		Object target = this.target;
		switch (mode) {
			case 0:
				PreviewActivity previewActivity = (PreviewActivity) (((WallpaperLoadCallback) target).owner);
				previewActivity.setLiveWallpaper(isChecked);
				return;
			default:
				WallpaperPickerActivity wallpaperPickerActivity = (WallpaperPickerActivity) target;
				// With a false flag the computed value is 0, so the window flag bit is cleared
				// only if it is set now, and the method returns without touching the progress
				// view.
				if (!isChecked) {
					int reset = isChecked ? 1048576 : 0;
					if (reset != (wallpaperPickerActivity.getWindow().getAttributes().flags & 1048576)) {
						wallpaperPickerActivity.getWindow().setFlags(reset, 1048576);
					}
					return;
				}
				// Reached only when the flag is true.
				wallpaperPickerActivity.progressView.setVisibility(View.INVISIBLE);
		}
	}
}
