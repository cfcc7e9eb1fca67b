/*
 * Ad listener that gates editing. A reward sets adRewarded on PreviewActivity, and closing the ad
 * after a reward opens EditActivity with the current wallpaper item under extra_wallpaper_item.
 */
package app.preview;

import android.content.Intent;

import com.liveeffectlib.edit.EditActivity;
import com.liveeffectlib.preview.PreviewActivity;
import com.liveeffectlib.wallpaper.WallpaperItem;

import app.ads.LruStrategy;

public final class PreviewAdListener implements LruStrategy {
	public final PreviewActivity activity;
	public PreviewAdListener(PreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdReward() {
		activity.adRewarded = true;
	}

	@Override
	public void onAdClosed() {
		PreviewActivity previewActivity = activity;
		boolean rewarded = previewActivity.adRewarded;
		// The flag is read from the activity, so a reward from any earlier ad also counts here.
		if (rewarded) {
			WallpaperItem wallpaperItem = previewActivity.wallpaperItem;
			Intent intent = new Intent(previewActivity, EditActivity.class);
			intent.putExtra("extra_wallpaper_item", wallpaperItem);
			previewActivity.startActivity(intent);
		}
	}
}
