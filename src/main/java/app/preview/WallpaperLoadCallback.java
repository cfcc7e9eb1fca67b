/*
 * Serves two roles, chosen by the constructor. With a PreviewActivity (mode 0) it follows a
 * wallpaper download: progress updates the download button, and success records the file list and
 * version in preferences, sets up the matching preview view, refreshes the preview and, if asked,
 * schedules applying the wallpaper. Failure resets the button and shows a toast. The no-argument
 * form (mode 1) tracks Glide requests in a weak set plus a strong pending list. The owner and
 * container fields change type with the mode, so each method works only in its matching mode.
 */
package app.preview;

import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.liveeffectlib.preview.PreviewActivity;
import com.liveeffectlib.wallpaper.WallpaperItem;
import com.model.x.launcher.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import app.animation.SecondHandTask;

import app.listeners.DataParser;
import app.listeners.DefaultLauncherHelper;

import firework.FireworkFragment;

import app.download.DownloadCallback;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.util.Util;

public final class WallpaperLoadCallback implements DownloadCallback {
	public final int mode;
	public final Object owner;
	/**
	 * In mode 0 this means "apply after load"; in mode 1 it decides whether resumed requests
	 * restart or wait in the pending list.
	 */
	public boolean paused;
	/**
	 * Mode 0: the wallpaper name used in preference keys. Mode 1: the weak set of tracked
	 * requests.
	 */
	public final Object container;

	public WallpaperLoadCallback(PreviewActivity activity, String data, boolean applyAfterLoad) {
		this.mode = 0;
		this.paused = false;
		this.owner = activity;
		this.container = data;
		this.paused = applyAfterLoad;
	}

	public WallpaperLoadCallback() {
		this.mode = 1;
		this.paused = false;
		// Weak keys let requests drop out once nothing else refers to them, while owner holds
		// strong references to pending ones.
		this.container = Collections.<Request>newSetFromMap(new WeakHashMap<Request, Boolean>());
		this.owner = new ArrayList<Request>();
	}

	public final void onSuccess(ArrayList urls) {
		PreviewActivity activity = (PreviewActivity) owner;
		activity.isDownloading = false;
		activity.downloadButton.setClickable(true);
		activity.downloadButton.setState(3);
		activity.previewImage.setVisibility(View.GONE);
		// Each URL is followed by ";", so "a" and "b" become "a;b;".
		StringBuilder urlBuilder = new StringBuilder();
		for (String url : (ArrayList<String>) urls) {
			urlBuilder.append(url);
			urlBuilder.append(";");
		}
		String urlJoined = urlBuilder.toString();
		DataParser.putString(DataParser.getPreferences(activity), "pref_wallpaper_file_list_" + ((String) container), urlJoined);
		int wallpaperVersion = activity.wallpaperItem.version;
		DataParser.putInt(DataParser.getPreferences(activity), "pref_wallpaper_version_" + ((String) container), wallpaperVersion);
		WallpaperItem item = activity.wallpaperItem;
		ArrayList files = DefaultLauncherHelper.getWallpaperFiles(activity, item.type, item.name);
		// Effect files go to the surface view and other files to the video view; the other view
		// receives null.
		boolean isEffectList = DefaultLauncherHelper.isEffectList(files);
		activity.surfaceView.setEffectFiles(isEffectList ? files : null);
		activity.videoView.setVideoFiles(isEffectList ? null : files);
		if (activity.isVideo) {
			activity.surfaceView.setVisibility(View.GONE);
			activity.videoView.setVisibility(View.VISIBLE);
			activity.fireworkContainer.setVisibility(View.GONE);
		} else if (activity.isFirework) {
			activity.surfaceView.setVisibility(View.GONE);
			activity.videoView.setVisibility(View.GONE);
			activity.fireworkContainer.setVisibility(View.VISIBLE);
			activity.fireworkFragment = new FireworkFragment();
			FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
			FragmentTransaction add = transaction.add(R.id.firework_fragment, activity.fireworkFragment);
			add.commit();
		}
		String previewPath = DefaultLauncherHelper.getPreviewPath(activity, (String) container);
		WallpaperItem currentItem = activity.wallpaperItem;
		currentItem.previewPath = previewPath;
		DefaultLauncherHelper.updateWallpaper(activity, currentItem);
		activity.refreshPreview();
		// Without applyAfterLoad, the preview is only shown.
		if (!paused) {
			return;
		} else if (activity.isFirework) {
			// Firework wallpapers skip the type and name preferences here and hand off to
			// SecondHandTask after 500 ms.
			activity.handler.postDelayed(new SecondHandTask(this, 12), 500L);
			return;
		} else {
		    int wallpaperType = activity.wallpaperItem.type;
			// Type and name are saved before DelayedAction mode 0 calls setLiveWallpaper 500 ms
			// later, passing whether the files are effects.
			DataParser.putInt(DataParser.getPreferences(activity), "pref_live_wallpaper_type", wallpaperType);
			DataParser.putString(DataParser.getPreferences(activity), "pref_live_wallpaper_name", (String) container);
			activity.handler.postDelayed(new DelayedAction(this, isEffectList, 0), 500L);
		}
	}

	public final void onError() {
		PreviewActivity previewActivity = (PreviewActivity) owner;
		previewActivity.downloadButton.setClickable(true);
		previewActivity.downloadButton.setState(0);
		previewActivity.isDownloading = false;
		PreviewActivity context = previewActivity;
		Toast.makeText(context, "error", Toast.LENGTH_LONG).show();
	}

	@Override
	public final void onProgress(int i) {
		((PreviewActivity) owner).downloadButton.setProgress("Loading Preview ", i);
	}

	@Override
	public final String toString() {
		// Mode 1 reports the size of the tracked set and the paused flag, for example
		// "{numRequests=2, isPaused=false}" after the default text.
		switch (mode) {
			case 1:
				boolean paused_ = paused;
				String size = String.valueOf(((Set<?>) container).size());
				String prefix = "{numRequests=";
				String separator = ", isPaused=";
				return super.toString() + prefix + size + separator + paused_ + "}";
			default:
				return super.toString();
		}
	}

	public final void resumeRequests() {
		// Loops over a snapshot copy, because clear and begin can change the live set during the
		// loop.
		for (Request request : (ArrayList<Request>) Util.getSnapshot((Set<Request>) container)) {
			// Finished or cleared requests are left alone; others are cleared first, then
			// restarted now or, when paused, kept in the pending list.
			if (!request.isComplete() && !request.isCleared()) {
				request.clear();
				if (!paused) {
					request.begin();
					continue;
				}
				((ArrayList<Request>) owner).add(request);
			}
		}
	}

	public final boolean cancelRequest(Request request) {
		if (request == null) {
			// Returns true for a null request.
			return true;
		}
		boolean removed = ((Set<Request>) container).remove(request);
		ArrayList<Request> loadRequests = (ArrayList<Request>) owner;
		// The request is removed from both collections and cleared only if either one held it; the
		// result tells whether it was tracked.
		boolean isInQueue = loadRequests.remove(request) || removed;
		if (isInQueue) {
			request.clear();
		}
		return isInQueue;
	}
}
