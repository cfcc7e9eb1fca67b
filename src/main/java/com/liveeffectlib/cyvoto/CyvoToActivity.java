/*
 * Runs the picture-motion editor screen: the layout comes from a data binding, the
 * TextureCoordinateView edits marks on the picked picture, and the TestGLSurfaceView previews them
 * by reading that editor through its source field. Every mark change calls back into
 * onPointsChanged, which enables undo, redo, play and save; playing hides the editor and restarts
 * the preview cycle. save writes a JPEG and a JSON list of paths into a new folder under the app's
 * files, records both paths in preferences, and with apply also selects them as the live
 * wallpaper.
 */
package com.liveeffectlib.cyvoto;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.liveeffectlib.wallpaper.LiveEffectWallpaperService;
import com.liveeffectlib.wallpaper.WallpaperItem;
import com.model.x.launcher.R;

import org.json.JSONArray;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import app.controlcenter.toggle.SeekBarListener;
import app.cyvoto.binding.CyvoToBinding;
import app.cyvoto.binding.CyvoToBindingImpl;
import app.listeners.DataParser;
import app.ui.ResultCallbacks;
import app.widget.ClockUpdateTask;

/**
 * Makes a moving picture: the user picks a picture, draws motion paths (where it should flow) and
 * pins points that stay still, previews the flow with play, sets its speed and saves it as the
 * live wallpaper (the picture with a json of its paths, run by LiveEffectWallpaperService).
 */
public class CyvoToActivity extends AppCompatActivity implements TextureCoordinateView.OnPointsChangedListener {
    public static final int REQUEST_CODE = 1001;

    public CyvoToBinding binding;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable progressRunnable = new ClockUpdateTask(this, 9);
    public Bitmap bitmap;
    public boolean imageLoaded;
    public ActivityResultLauncher<String> pickLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = new CyvoToBindingImpl(getLayoutInflater().inflate(R.layout.cyvoto_activity, null), DataBindingUtil.getDefaultComponent());
        setContentView(binding.getRoot());
        binding.setVariable(3, this);
        TextureCoordinateView editor = binding.textureCoordinateView;
        editor.listener = this;
        // The preview pulls its bitmap and paths from this editor each time refresh is called.
        binding.testSurfaceView.source = editor;
        // registerForActivityResult has to run before the activity is started, which is why the
        // launcher is made here in onCreate.
        pickLauncher = registerForActivityResult(new ActivityResultContracts.GetContent(), (ActivityResultCallback) new ResultCallbacks(this));
        View.OnClickListener pick = v -> pickLauncher.launch("image/*");
        binding.selectPic.setOnClickListener(pick);
        binding.backgroundText.setOnClickListener(pick);
        binding.back.setOnClickListener(v -> finish());

        binding.movePath.setOnClickListener(v -> selectTool(TextureCoordinateView.MODE_PATH));
        binding.fixedPoint.setOnClickListener(v -> selectTool(TextureCoordinateView.MODE_FIXED));
        binding.remove.setOnClickListener(v -> selectTool(TextureCoordinateView.MODE_REMOVE));
        // Starts in path mode with the preview stopped.
        selectTool(TextureCoordinateView.MODE_PATH);
        binding.revoke.setOnClickListener(v -> editor.undo());
        binding.recovery.setOnClickListener(v -> editor.redo());
        binding.dragDown.setOnClickListener(v -> {
            binding.bottom.setVisibility(View.GONE);
            binding.dragUp.setVisibility(View.VISIBLE);
        });
        binding.dragUp.setOnClickListener(v -> {
            binding.bottom.setVisibility(View.VISIBLE);
            binding.dragUp.setVisibility(View.GONE);
        });
        binding.speed.setOnClickListener(v -> binding.speedSeekbar.setVisibility(
                binding.speedSeekbar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));

        // The preview cycle length in ms, 5000 unless a value was stored.
        int speedTime = DataParser.getPrefs(this).getInt("pref_pic_motion_speed_time", 5000);
        binding.testSurfaceView.renderer.motionParams.speedTime = speedTime;
        binding.speedSeekbar.setMax(18000);
        // The slider runs opposite to the cycle time, as 20000 minus it: the default 5000 ms sits
        // at 15000, so a shorter, faster cycle lies further right.
        binding.speedSeekbar.setProgress(20000 - speedTime);
        binding.speedSeekbar.setOnSeekBarChangeListener(new SeekBarListener(this, 1));

        // state 1 means playing, so each click flips it.
        binding.play.setOnClickListener(v -> setPlaying(binding.play.state != 1));
        binding.save.setOnClickListener(v -> save(false));
        binding.addWallpaper.setOnClickListener(v -> save(true));
        onPointsChanged();
        pickLauncher.launch("image/*");
    }

    private void selectTool(int mode) {
        binding.textureCoordinateView.mode = mode;
        binding.movePath.setSelected(mode == TextureCoordinateView.MODE_PATH);
        binding.fixedPoint.setSelected(mode == TextureCoordinateView.MODE_FIXED);
        binding.remove.setSelected(mode == TextureCoordinateView.MODE_REMOVE);
        // Any tool change stops playback so the editor becomes visible again.
        setPlaying(false);
    }

    /** Playing shows the flowing picture; stopped shows the editor over it. */
    public final void setPlaying(boolean playing) {
        // Stopping always goes through; starting is refused until a picture is loaded.
        if (playing && !imageLoaded) {
            return;
        }
        binding.play.state = playing ? 1 : 0;
        binding.play.invalidate();
        binding.textureCoordinateView.setVisibility(playing ? View.INVISIBLE : View.VISIBLE);
        if (playing) {
            // A zero start time makes the renderer take the next frame's time as the cycle start,
            // so every play begins at position 0.
            binding.testSurfaceView.renderer.motionParams.startTime = 0L;
            // Pushes the editor's current picture and paths to the renderer.
            binding.testSurfaceView.refresh();
        }
    }

    @Override
    public void onPointsChanged() {
        TextureCoordinateView editor = binding.textureCoordinateView;
        binding.revoke.setEnabled(!editor.points.isEmpty());
        // Disabled buttons are dimmed to 40% opacity.
        binding.revoke.setAlpha(editor.points.isEmpty() ? 0.4f : 1f);
        binding.recovery.setEnabled(!editor.undone.isEmpty());
        binding.recovery.setAlpha(editor.undone.isEmpty() ? 0.4f : 1f);
        // Pins are not counted: motionPaths keeps only two-point marks, so a picture with only
        // pins cannot be played or saved from these buttons.
        boolean hasPaths = !editor.motionPaths().isEmpty();
        binding.play.setEnabled(hasPaths);
        binding.save.setEnabled(hasPaths);
        binding.addWallpaper.setEnabled(hasPaths);
    }

    /** Saves the picture and its paths; apply also makes it the live wallpaper. */
    public final void save(boolean apply) {
        if (!imageLoaded || bitmap == null) {
            return;
        }
        // A millisecond timestamp names the folder, so saves made at different times get separate
        // folders.
        String name = "pic_motion_" + System.currentTimeMillis();
        File dir = new File(getFilesDir(), "live_wallpaper/" + name);
        File picture = new File(dir, "picture.jpg");
        File motion = new File(dir, "motion.json");
        try {
            dir.mkdirs();
            try (OutputStream out = new FileOutputStream(picture)) {
                // JPEG at quality 95; the picture's alpha is not kept.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            }
            JSONArray array = new JSONArray();
            ArrayList<float[]> paths = binding.textureCoordinateView.motionPaths();
            for (float[] path : paths) {
                JSONArray entry = new JSONArray();
                for (float value : path) {
                    // Each path becomes a JSON array of four numbers, startX, startY, endX, endY
                    // in fractions of the view, the form readPaths parses back.
                    entry.put((double) value);
                }
                array.put(entry);
            }
            try (OutputStream out = new FileOutputStream(motion)) {
                out.write(array.toString().getBytes("UTF-8"));
            }
        } catch (Exception e) {
            // Any write or JSON failure stops here, before anything is stored in preferences.
            e.printStackTrace();
            Toast.makeText(this, "error", Toast.LENGTH_SHORT).show();
            return;
        }
        // Stored as the picture path and the motion path, each followed by ';', under a key ending
        // in the folder name.
        DataParser.putString(DataParser.getPreferences(this), "pref_wallpaper_file_list_" + name, picture.getAbsolutePath() + ";" + motion.getAbsolutePath() + ";");
        if (!apply) {
            Toast.makeText(this, R.string.cyvoto_saved, Toast.LENGTH_SHORT).show();
            return;
        }
        DataParser.putInt(DataParser.getPreferences(this), "pref_live_wallpaper_type", WallpaperItem.TYPE_EFFECT);
        DataParser.putString(DataParser.getPreferences(this), "pref_live_wallpaper_name", name);
        ComponentName service = new ComponentName(this, LiveEffectWallpaperService.class);
        WallpaperInfo info = WallpaperManager.getInstance(this).getWallpaperInfo();
        // If this app's wallpaper service is already the live wallpaper, only a broadcast limited
        // to this package is sent, and no system screen opens.
        if (info != null && service.equals(info.getComponent())) {
            sendBroadcast(new Intent("action_changed_live_wallpaper_items").setPackage(getPackageName()));
            Toast.makeText(this, R.string.set_up_live_wallpaper_successfully, Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // Otherwise the system live-wallpaper screen opens with this service preselected; a
            // device without that screen throws, which is caught and shown as unsupported.
            startActivity(new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER).putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, service));
        } catch (Exception e) {
            Toast.makeText(this, R.string.live_wallpaper_not_supported, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // GLSurfaceView needs onResume and onPause forwarded to start and stop its render thread.
        binding.testSurfaceView.onResume();
        handler.post(progressRunnable);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removes the posted runnable so it does not keep running on the main looper while paused.
        handler.removeCallbacks(progressRunnable);
        binding.testSurfaceView.onPause();
    }
}
