/*
 * Builds the wallpaper settings screen. It inflates the layout through data binding, makes the
 * window full-screen, wires the buttons, and lists the wallpaper images in a horizontal strip with
 * a count label. It also restores the saved change interval into the radio group and registers a
 * picker for several images. The interval comes from the wallpaper_wall_prefs file, reached
 * through the PrefsManager cache so the same SharedPreferences object is reused.
 */
package com.midelor.wallpaperwall;

import app.ui.CallbackDispatcher;

import app.widget.ClickDispatcher;
import app.widget.ClickHandler;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CompoundButton;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import dispatch.AnimatorBinding;

import com.model.x.launcher.R;

import java.util.ArrayList;
import java.util.HashMap;

import prefs.PrefsManager;

import app.listeners.AppUtils;
import app.listeners.WindowStyler;

import wallpaperwall.preview.PreviewItemDecoration;
import wallpaperwall.preview.SettingsCheckedListener;
import wallpaperwall.preview.PreviewAdapter;

import app.databinding.WallpaperSettingsBinding;

public class WallpaperWallPreviewActivity extends AppCompatActivity {

    public static final int DEFAULT_MODE = 0;
    public final ArrayList selectedImages = new ArrayList<>();
    public final PreviewAdapter adapter = new PreviewAdapter(this);
    public WallpaperSettingsBinding binding;
    public ActivityResultLauncher<String> photoPickerLauncher;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.wallpaper_wall_preview_layout);

        WindowStyler.applyCutoutMode(getWindow());
        WindowStyler.applyFullscreenFlags(getWindow());
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), new AnimatorBinding(this, 12));
        binding.setWallpaperButton.setOnClickListener(new ClickDispatcher(this, 14));
        binding.backLabel.setOnClickListener(new ClickHandler(this, 12));

        selectedImages.clear();
        // The count label below is formatted from this list, so the list must be filled first.
        selectedImages.addAll(AppUtils.listWallpaperImages(this));

        binding.selectImageLabel.setText(
                getResources().getString(R.string.wallpaper_select_img_label, selectedImages.size()));

        binding.selectImageList.setAdapter(adapter);
        binding.selectImageList.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false));
        binding.selectImageList.addItemDecoration(new PreviewItemDecoration(this));

        final PrefsManager prefs = PrefsManager.getInstance(this);
        final HashMap preferencesCache = prefs.preferencesCache;
        // Reuses the cached instance when present; otherwise the file is loaded in private mode
        // (0) and cached under the same name for later lookups.
        SharedPreferences preferences = (SharedPreferences) preferencesCache.get("wallpaper_wall_prefs");
        if (preferences == null) {
            preferences = prefs.context.getSharedPreferences("wallpaper_wall_prefs", 0);
            preferencesCache.put("wallpaper_wall_prefs", preferences);
        }
        // The interval is in milliseconds; with nothing stored it defaults to 600000, ten minutes.
        final long intervalMillis = preferences.getLong("interval_times", 600000L);

        // Each supported value checks its own radio: 1800000 is 30 minutes, 3600000 one hour, and
        // 43200000 twelve hours. Any other stored value, such as -1, falls back to the ten-minute
        // radio.
        final CompoundButton radio = intervalMillis == 600000L
                ? binding.radio10Min :
                intervalMillis == 1800000L ? binding.radio30Min
                        : intervalMillis == 3600000L ? binding.radio1Hour
                        : intervalMillis == 43200000L
                        ? binding.radio12Hour
                        : binding.radio10Min;

        // The radio is checked before the change listener is attached, so restoring the saved
        // value does not trigger it.
        radio.setChecked(true);

        binding.intervalGroup.setOnCheckedChangeListener(new SettingsCheckedListener(this, 0));

        try {
            // Activity result launchers must be registered before the activity reaches STARTED,
            // which is why this happens in onCreate. If registration throws, photoPickerLauncher
            // stays null.
            photoPickerLauncher = registerForActivityResult(new ActivityResultContracts.GetMultipleContents(),
                    (ActivityResultCallback) new CallbackDispatcher(this, 6));
        } catch (final Exception ignored) {}
    }
}
