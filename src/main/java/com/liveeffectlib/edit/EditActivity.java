/*
 * Builds the effect editor: onCreate fills EffectContainerView with three pages whose type indexes
 * 0, 1 and 2 follow the order the tabs are added, and wires its listener so each layer change
 * reaches the GL preview with empty layers dropped. The background button opens a gallery pick
 * whose result goes to a ThemeCallback, and applySelection loads whichever of selectedUri or
 * selectedPath is set into the background view. The receiver registered in onCreate is
 * unregistered in onDestroy, and the preview's rendering follows onResume and onPause.
 */
package com.liveeffectlib.edit;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.liveeffectlib.JalraRoItem;
import com.liveeffectlib.finger.FingerItem;
import com.liveeffectlib.newtoncradle.NewtonCradleItem;
import com.liveeffectlib.particle.PictureParticleItem;
import com.liveeffectlib.rgbLight.BreathLightItem;
import com.liveeffectlib.rgbLight.RGBLightItem;
import com.liveeffectlib.views.JalraRoGLSurfaceView;
import com.liveeffectlib.wallpaper.WallpaperItem;
import com.model.x.launcher.R;

import java.util.ArrayList;

import app.effect.ActionReceiver;
import app.ui.ThemeCallback;
import jalraro.FingerItemCatalog;

/**
 * Edits a live wallpaper: a background picture (picked from the gallery) and up to three layers
 * of effects chosen by kind (touch trails, lights, picture effects). The preview shows the result
 * at once; the light and picture settings screens send their edited effect back by broadcast.
 */
public class EditActivity extends AppCompatActivity {
    public EffectContainerView containerView;
    public JalraRoGLSurfaceView effectView;
    public ImageView backgroundView;
    public WallpaperItem wallpaperItem;
    public String selectedPath = "";
    public Uri selectedUri;
    public ActionReceiver effectReceiver;
    public ActivityResultLauncher<String> pickBackgroundLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_effect_edit_activity);
        // The item PreviewActivity passes under the same extra key; it is null when the activity
        // is started without that extra.
        wallpaperItem = getIntent().getParcelableExtra("extra_wallpaper_item");
        effectView = findViewById(R.id.effect_view);
        backgroundView = findViewById(R.id.background_view);
        containerView = findViewById(R.id.effect_container);
        // EffectContainerView keeps one slot per layer, with null for an empty one; on every
        // change the preview gets a fresh list without those nulls.
        containerView.listener = items -> effectView.setEffects(withoutEmpty(items));
        containerView.addEffects(getString(R.string.live_effect_touch), FingerItemCatalog.getFingerItems(), 0);
        containerView.addEffects(getString(R.string.live_effect_light), lightEffects(), 1);
        containerView.addEffects(getString(R.string.live_effect_picture), pictureEffects(), 2);
        pickBackgroundLauncher = registerForActivityResult(new ActivityResultContracts.GetContent(), (ActivityResultCallback) new ThemeCallback(this, 0));
        findViewById(R.id.background_button).setOnClickListener(v -> pickBackgroundLauncher.launch("image/*"));
        findViewById(R.id.back).setOnClickListener(v -> finish());
        effectReceiver = new ActionReceiver(this, 0);
        IntentFilter filter = new IntentFilter("action_change_live_effect_item");
        // RECEIVER_NOT_EXPORTED exists from API 33 and keeps the receiver to broadcasts sent
        // within this app; older versions take only the filter.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(effectReceiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(effectReceiver, filter);
        }
    }

    /**
     * Copies items in order and skips nulls, so three layers [rgb, null, disc] become [rgb, disc];
     * the input list is left as it was.
     */
    public static ArrayList withoutEmpty(ArrayList items) {
        ArrayList effects = new ArrayList();
        for (Object item : items) {
            if (item != null) {
                effects.add(item);
            }
        }
        return effects;
    }

    /**
     * Builds new items on each call, so every page holds its own instances.
     */
    public static ArrayList lightEffects() {
        ArrayList items = new ArrayList();
        items.add(new RGBLightItem("rgb_light", R.drawable.ic_effect_rgb_light, R.string.live_effect_rgb_light,
                new int[]{0xFFFF0000, 0xFF00FF00, 0xFF0000FF}));
        items.add(new BreathLightItem("breath_light", R.drawable.ic_effect_breath_light, R.string.live_effect_breath_light,
                new int[]{0xFFFF4081, 0xFF7C4DFF}));
        return items;
    }

    public static ArrayList pictureEffects() {
        ArrayList items = new ArrayList();
        // The key matches the name, so picture_disc reads its saved shape from
        // pref_picture_effect_shape_picture_disc; the last argument is particleCount, 6 here and 1
        // for the disc.
        items.add(new PictureParticleItem("picture_paper", R.drawable.ic_effect_picture_paper, R.string.live_effect_picture_paper, "picture_paper", 6));
        items.add(new PictureParticleItem("picture_disc", R.drawable.ic_effect_picture_disc, R.string.live_effect_picture_disc, "picture_disc", 1));
        items.add(new PictureParticleItem("picture_bubbles", R.drawable.ic_effect_picture_bubbles, R.string.live_effect_picture_bubbles, "picture_bubbles", 6));
        items.add(new NewtonCradleItem("newton_cradle", R.drawable.ic_effect_newton_cradle, R.string.live_effect_newton_cradle));
        return items;
    }

    /** Shows the picked background (selectedUri, or selectedPath) behind the effects. */
    public final void applySelection() {
        // The Uri wins when both are set.
        Object source = selectedUri != null ? selectedUri : selectedPath;
        Glide.with(this).load(source).centerCrop().into(backgroundView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarded so the GL preview pauses and resumes rendering together with the activity.
        effectView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        effectView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws if the receiver is not registered, for example when onCreate
        // stopped before registering it; the exception is swallowed so destruction still finishes.
        try {
            unregisterReceiver(effectReceiver);
        } catch (Exception ignored) {
        }
    }
}
