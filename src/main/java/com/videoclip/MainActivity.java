package com.videoclip;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.liveeffectlib.wallpaper.LiveEffectWallpaperService;
import com.liveeffectlib.wallpaper.WallpaperItem;
import com.model.x.launcher.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import app.clicks.ClickDispatcher;
import app.listeners.DataParser;
import app.ui.OkClickListener;

/**
 * The video wallpaper screen (M5): a video from the gallery (request 1001) or the camera (1002) is
 * copied into the app, cut in VideoClipActivity, and set as the live video wallpaper.
 */
public class MainActivity extends AppCompatActivity {
    public static final int REQUEST_PICK = 1001;
    public static final int REQUEST_RECORD = 1002;
    public static final int REQUEST_CLIP = 1003;
    /** The request in progress (pick or record). */
    public static int requestFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_clip_main_activity);
        findViewById(R.id.video_clip_pick).setOnClickListener(new ClickDispatcher(this, 10));
        findViewById(R.id.video_clip_record).setOnClickListener(new OkClickListener(this, 6));
    }

    /** Starts the gallery's video picker (1001) or the camera's video capture (1002). */
    public void startRequest(int requestCode) {
        requestFlag = requestCode;
        Intent intent = requestCode == REQUEST_RECORD
                ? new Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                : new Intent(Intent.ACTION_GET_CONTENT).setType("video/*").addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            Toast.makeText(this, R.string.video_clip_failed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_PICK || requestCode == REQUEST_RECORD) {
            File video = copyVideo(data.getData());
            if (video != null) {
                startActivityForResult(new Intent(this, VideoClipActivity.class)
                        .putExtra("video_path", video.getAbsolutePath()), REQUEST_CLIP);
            }
        } else if (requestCode == REQUEST_CLIP) {
            String path = data.getStringExtra("video_path");
            if (path != null) {
                applyVideo(path);
            }
        }
    }

    /** The chosen video copied into the app's files, so the wallpaper keeps it; null on failure. */
    private File copyVideo(Uri uri) {
        if (uri == null) {
            return null;
        }
        File dir = new File(getFilesDir(), "video_wallpaper");
        dir.mkdirs();
        File file = new File(dir, "source_" + System.currentTimeMillis() + ".mp4");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (Exception e) {
            Toast.makeText(this, R.string.video_clip_failed, Toast.LENGTH_SHORT).show();
            return null;
        }
    }

    /** Makes the clip the live wallpaper's video, as the live wallpaper list does for its items. */
    private void applyVideo(String path) {
        String name = "video_" + new File(path).getName();
        DataParser.putString(DataParser.getPreferences(this), "pref_wallpaper_file_list_" + name, path + ";");
        DataParser.putInt(DataParser.getPreferences(this), "pref_live_wallpaper_type", WallpaperItem.TYPE_VIDEO);
        DataParser.putString(DataParser.getPreferences(this), "pref_live_wallpaper_name", name);
        ComponentName service = new ComponentName(this, LiveEffectWallpaperService.class);
        WallpaperInfo info = WallpaperManager.getInstance(this).getWallpaperInfo();
        if (info != null && service.equals(info.getComponent())) {
            sendBroadcast(new Intent("action_changed_live_wallpaper_items").setPackage(getPackageName()));
            Toast.makeText(this, R.string.set_up_live_wallpaper_successfully, Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            startActivity(new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
                    .putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, service));
        } catch (Exception e) {
            Toast.makeText(this, R.string.video_clip_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
