/*
 * Drives the preview screen from the WallpaperItem in its intent: onCreate finishes at once when
 * there is none, and otherwise wires the sliders and buttons and calls refreshPreview, which picks
 * a view by whether the wallpaper's files are on disk. A tap on the download button either applies
 * a downloaded wallpaper or starts WallpaperDownloader with a WallpaperLoadCallback that is told
 * whether to apply afterwards. applyWallpaper stores the type and name in preferences before the
 * firework or live-effect service is set. The lifecycle methods pause, resume and release the GL
 * views, the video player and the handler.
 */
package com.liveeffectlib.preview;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.liveeffectlib.cyvoto.TestGLSurfaceView;
import com.liveeffectlib.video.LiveVideoView;
import com.liveeffectlib.video.VideoItem;
import com.liveeffectlib.views.DownloadProgressButton;
import com.liveeffectlib.views.JalraRoGLSurfaceView;
import com.liveeffectlib.wallpaper.WallpaperItem;
import com.model.x.launcher.R;
import com.tcg.libgdxwallpaper.FireworkLiveWallpaper;
import com.welrovan.theme.store.KKStoreTabHostActivity;

import java.util.ArrayList;

import app.controlcenter.toggle.SeekBarListener;
import app.listeners.AppUtils;
import app.listeners.DataParser;
import app.listeners.DefaultLauncherHelper;
import app.preview.PreviewActionListener;
import app.preview.PreviewAdListener;
import app.preview.PreviewImageTarget;
import app.preview.PreviewSeekListener;
import app.preview.PreviewThumbTarget;
import app.preview.VideoSpeedListener;
import app.preview.WallpaperLoadCallback;
import com.liveeffectlib.wallpaper.WallpaperDownloader;
import firework.FireworkFragment;
import com.liveeffectlib.wallpaper.LiveEffectWallpaperService;

/**
 * Previews one live wallpaper of the online lists (extra_wallpaper_item): its thumbnail until its
 * files are downloaded, then the wallpaper itself (effects, a moving picture, a video or the
 * firework show). The download button fetches it; once downloaded it sets it as the live
 * wallpaper (after a rewarded ad when the wallpaper asks for one). The sliders set the parallax
 * sensitivity and, for videos, the speed; the edit button opens the effect editor.
 */
public class PreviewActivity extends AppCompatActivity {
    public WallpaperItem wallpaperItem;
    public Handler handler;
    public JalraRoGLSurfaceView surfaceView;
    public JalraRoGLSurfaceView effectView;
    public TestGLSurfaceView pictureView;
    public LiveVideoView videoView;
    public View fireworkContainer;
    public FireworkFragment fireworkFragment;
    public ImageView previewImage;
    public DownloadProgressButton downloadButton;
    public boolean isVideo;
    public boolean isFirework;
    public boolean isDownloading;
    public boolean adRewarded;
    public float brightness = 1.0f;
    public float sensitivityX;
    public float parallaxSensitivity;
    public float videoSpeed = 1.0f;

    /**
     * Starting an activity from a non-Activity context, such as an application or service context,
     * fails without FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
     */
    public static void start(Context context, WallpaperItem item) {
        Intent intent = new Intent(context, PreviewActivity.class).putExtra("extra_wallpaper_item", item);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Records a like (or its removal) of item and its shown count. */
    public static void updateLikeState(Context context, WallpaperItem item, boolean loved) {
        // Stores the liked flag first, then the count: with loveCount 12, a like stores 13 and an
        // unlike stores 12 unchanged.
        DataParser.setLiked(context, item.name, loved);
        DataParser.setLikeCount(context, loved ? item.loveCount + 1 : item.loveCount, item.name);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wallpaperItem = getIntent().getParcelableExtra("extra_wallpaper_item");
        // Finishing before setContentView leaves the handler and all views null; the null checks
        // in onResume, onPause and onDestroy cover this path.
        if (wallpaperItem == null) {
            finish();
            return;
        }
        setContentView(R.layout.live_effect_preview_activity);
        handler = new Handler(Looper.getMainLooper());
        // The checks below read AppUtils.rewardSkipped: it takes the stored Prime flag first, as the store's screens do.
        KKStoreTabHostActivity.isPrimeUser(getApplicationContext());
        isVideo = wallpaperItem.type == WallpaperItem.TYPE_VIDEO;
        isFirework = wallpaperItem.type == WallpaperItem.TYPE_FIREWORK;
        surfaceView = findViewById(R.id.effect_view);
        // effectView and surfaceView are two names for the same effect_view.
        effectView = surfaceView;
        pictureView = findViewById(R.id.picture_view);
        videoView = findViewById(R.id.video_view);
        videoView.name = wallpaperItem.name;
        fireworkContainer = findViewById(R.id.firework_container);
        previewImage = findViewById(R.id.preview_image);
        downloadButton = findViewById(R.id.download_button);

        // Both sensitivities default to 0.5 and show on their bars as hundredths, so 0.5 sets
        // progress 50.
        sensitivityX = DataParser.getPrefs(this).getFloat("parallax_wallpaper_sensitivity_x", 0.5f);
        parallaxSensitivity = DataParser.getPrefs(this).getFloat("parallax_wallpaper_sensitivity_y", 0.5f);
        SeekBar sensitivityXBar = findViewById(R.id.sensitivity_x);
        sensitivityXBar.setProgress((int) (sensitivityX * 100));
        sensitivityXBar.setOnSeekBarChangeListener(new SeekBarListener(this, 3));
        SeekBar sensitivityYBar = findViewById(R.id.sensitivity_y);
        sensitivityYBar.setProgress((int) (parallaxSensitivity * 100));
        sensitivityYBar.setOnSeekBarChangeListener(new PreviewSeekListener(this, 0));
        SeekBar speedBar = findViewById(R.id.video_speed);
        if (isVideo) {
            VideoItem videoItem = new VideoItem(wallpaperItem.name, "");
            videoItem.init(this);
            videoSpeed = videoItem.speed;
            // The speed shows in fiftieths: 1.0 becomes 50, and 2.0 would be 100.
            speedBar.setProgress((int) (videoSpeed * 50));
            speedBar.setOnSeekBarChangeListener(new VideoSpeedListener(this, videoItem));
        } else {
            speedBar.setVisibility(View.GONE);
        }
        findViewById(R.id.edit_button).setOnClickListener(v -> {
            // The editor opens only when showRewardOrPrime returns false; when it returns true,
            // this click does nothing further here.
            if (!AppUtils.showRewardOrPrime(this, new PreviewAdListener(this))) {
                startActivity(new Intent(this, com.liveeffectlib.edit.EditActivity.class).putExtra("extra_wallpaper_item", wallpaperItem));
            }
        });
        downloadButton.setOnClickListener(v -> onDownloadClicked());
        Glide.with(this).asBitmap().load(wallpaperItem.thumbnailUrl).into(new PreviewThumbTarget(this));
        refreshPreview();
    }

    /** Shows the downloaded wallpaper, or the thumbnail and the download button until then. */
    public final void refreshPreview() {
        ArrayList files = DefaultLauncherHelper.getWallpaperFiles(this, wallpaperItem.type, wallpaperItem.name);
        // A null or empty file list counts as not downloaded. The button then shows state 0 and
        // the thumbnail stays on screen; state 3 marks a downloaded wallpaper, and
        // onDownloadClicked uses 1 during a download.
        boolean downloaded = files != null && !files.isEmpty();
        downloadButton.setState(downloaded ? 3 : 0);
        if (!downloaded) {
            previewImage.setVisibility(View.VISIBLE);
            return;
        }
        previewImage.setVisibility(View.GONE);
        // Checked in this order: video, then firework, then a picture list, with GL effect files
        // as the fallback for everything else.
        if (isVideo) {
            videoView.setVisibility(View.VISIBLE);
            videoView.setVideoFiles(files);
        } else if (isFirework) {
            fireworkContainer.setVisibility(View.VISIBLE);
            // Added once: a later refreshPreview reuses the fragment instead of adding a second
            // one.
            if (fireworkFragment == null) {
                fireworkFragment = new FireworkFragment();
                getSupportFragmentManager().beginTransaction().add(R.id.firework_fragment, fireworkFragment).commit();
            }
        } else if (DefaultLauncherHelper.isPictureList(files)) {
            pictureView.setVisibility(View.VISIBLE);
            pictureView.setPictureEffects(files);
        } else {
            surfaceView.setVisibility(View.VISIBLE);
            surfaceView.setEffectFiles(files);
        }
        // Without a stored preview path, the thumbnail is loaded again, this time into a
        // PreviewImageTarget.
        if (wallpaperItem.previewPath == null) {
            Glide.with(this).asBitmap().load(wallpaperItem.thumbnailUrl).into(new PreviewImageTarget(this));
        }
    }

    public final void onDownloadClicked() {
        // Taps during a download return here; the button is also made unclickable below.
        if (isDownloading) {
            return;
        }
        ArrayList files = DefaultLauncherHelper.getWallpaperFiles(this, wallpaperItem.type, wallpaperItem.name);
        if (files != null && !files.isEmpty()) {
            // Already here: set it, after the rewarded ad when the wallpaper needs one.
            adRewarded = false;
            // When no reward is needed, the wallpaper applies at once. Otherwise it applies only
            // if showRewardOrPrime returns false; when that returns true, nothing more happens in
            // this method.
            if (!wallpaperItem.needReward || !AppUtils.showRewardOrPrime(this, new PreviewActionListener(this, 1))) {
                applyWallpaper();
            }
            return;
        }
        // Applied after the download only when it passes the same check as a downloaded one.
        boolean apply = !wallpaperItem.needReward || !AppUtils.showRewardOrPrime(this, new PreviewActionListener(this, 0));
        isDownloading = true;
        downloadButton.setClickable(false);
        downloadButton.setState(1);
        WallpaperDownloader.download(this, wallpaperItem.url, wallpaperItem.name, new WallpaperLoadCallback(this, wallpaperItem.name, apply));
    }

    /** Saves this wallpaper as the live one and asks the system to set the live wallpaper. */
    public final void applyWallpaper() {
        // Written before the branch, so the firework path and the live-effect path both leave the
        // chosen type and name in preferences.
        DataParser.putInt(DataParser.getPreferences(this), "pref_live_wallpaper_type", wallpaperItem.type);
        DataParser.putString(DataParser.getPreferences(this), "pref_live_wallpaper_name", wallpaperItem.name);
        if (isFirework) {
            applyFirework();
            return;
        }
        ArrayList files = DefaultLauncherHelper.getWallpaperFiles(this, wallpaperItem.type, wallpaperItem.name);
        setLiveWallpaper(DefaultLauncherHelper.isEffectList(files));
    }

    /** Sets the firework show as the live wallpaper. */
    public final void applyFirework() {
        openLiveWallpaperPicker(new ComponentName(this, FireworkLiveWallpaper.class));
    }

    /**
     * Sets the live-effect wallpaper (effects, pictures or video all run in it). When it is already
     * the live wallpaper it only reloads; otherwise the system picker opens on it.
     */
    public final void setLiveWallpaper(boolean effects) {
        ComponentName service = new ComponentName(this, LiveEffectWallpaperService.class);
        android.app.WallpaperInfo info = WallpaperManager.getInstance(this).getWallpaperInfo();
        // When the live wallpaper is already this service, a broadcast restricted to this app's
        // package by setPackage takes the place of the picker.
        if (info != null && service.equals(info.getComponent())) {
            sendBroadcast(new Intent("action_changed_live_wallpaper_items").setPackage(getPackageName()));
            Toast.makeText(this, R.string.set_up_live_wallpaper_successfully, Toast.LENGTH_SHORT).show();
            return;
        }
        openLiveWallpaperPicker(service);
    }

    public final void openLiveWallpaperPicker(ComponentName service) {
        try {
            // Asks the picker to open on this component. If no activity handles that, the generic
            // live-wallpaper chooser is tried, and if that fails too, a toast reports that live
            // wallpapers are not supported.
            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, service);
            startActivity(intent);
        } catch (Exception e) {
            try {
                startActivity(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER));
            } catch (Exception ignored) {
                Toast.makeText(this, R.string.live_wallpaper_not_supported, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // pictureView is paused and resumed under the same check, since both GL views are found
        // together in onCreate.
        if (surfaceView != null) {
            surfaceView.onResume();
            pictureView.onResume();
        }
        // getPlayer may return null, so the player is resumed only when there is one.
        if (videoView != null && videoView.getPlayer() != null) {
            videoView.getPlayer().resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (surfaceView != null) {
            surfaceView.onPause();
            pictureView.onPause();
        }
        if (videoView != null && videoView.getPlayer() != null) {
            videoView.getPlayer().pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message, so nothing posted to the
        // handler runs after the activity is gone.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (videoView != null && videoView.getPlayer() != null) {
            // Releases the player as the last step of teardown.
            videoView.getPlayer().destroy();
        }
    }
}
