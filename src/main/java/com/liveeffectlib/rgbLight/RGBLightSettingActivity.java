/*
 * Edits an RGB edge light on a live LightDrawer and sends the result back when the screen is left.
 * onCreate copies the incoming item's values into the activity's fields and pushes them into the
 * drawer. It then binds one seek bar per setting to a listener built with this activity. A switch
 * shows or hides the settings panel according to the saved LightConfig. onPause writes the fields
 * back into the incoming item, or into a new one, and broadcasts it within this app's package.
 */
package com.liveeffectlib.rgbLight;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import com.liveeffectlib.views.JalraRoGLSurfaceView;
import com.model.x.launcher.R;

import app.lightsettings.ButtonWidthListener;
import app.lightsettings.LightDrawer;
import app.lightsettings.RgbBrightnessListener;
import app.lightsettings.RgbLevelListener;
import app.lightsettings.ThemeClickListener;
import app.lightsettings.VolumeSeekListener;
import app.notificationtoolbar.ToolbarSwitchListener;
import app.rgblight.LightConfig;

/**
 * Sets up the RGB edge light (extra_rgb_light_item, or the defaults): its colours, brightness,
 * speed, line width and the screen's corner radii and notch, previewed live around the screen.
 * Leaving the screen hands the edited light back to the effect editor
 * (action_change_live_effect_item).
 */
public class RGBLightSettingActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;

    public RGBLightItem item;
    /**
     * Red, green and blue; these are kept when the incoming item has no colours.
     */
    public int[] colors = {0xFFFF0000, 0xFF00FF00, 0xFF0000FF};
    public int brightness = 100;
    public int cycleDuration = 5000;
    public int borderWidth = 10;
    public int borderStyle;
    public int radiusTop = 60;
    public int radiusBottom = 60;
    public int notchWidth = 200;
    public int notchHeight = 60;
    public int notchRadius = 40;
    public int level;
    public float sensitivityX;
    public boolean rgbLightEnabled = true;
    public LightServer server;
    public SettingsHelper settingsHelper;
    public View contentView;
    public JalraRoGLSurfaceView effectView;
    public JalraRoGLSurfaceView surfaceView;

    /** Owns the preview drawer the sliders adjust. */
    public static final class LightServer {
        /**
         * The LightDrawer found in the layout, so values set through it show in the preview.
         */
        public final LightDrawer drawer;

        public LightServer(LightDrawer drawer) {
            this.drawer = drawer;
        }

        public LightDrawer drawer() {
            return drawer;
        }
    }

    /** Reaches the saved edge-light settings (whether the light is on). */
    public final class SettingsHelper {
        public LightConfig getLightConfig() {
            return LightConfig.get(RGBLightSettingActivity.this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rgb_light_setting_activity);
        item = getIntent().getParcelableExtra("extra_rgb_light_item");
        if (item != null) {
            // A null or empty colour array keeps the defaults. Otherwise a copy is taken, so edits
            // reach the incoming item only when onPause assigns the array back.
            if (item.colors != null && item.colors.length > 0) {
                colors = item.colors.clone();
            }
            brightness = item.brightness;
            cycleDuration = item.cycleDuration;
            borderWidth = item.borderWidth;
            borderStyle = item.borderStyle;
            radiusTop = item.radiusTop;
            radiusBottom = item.radiusBottom;
            notchWidth = item.notchWidth;
            notchHeight = item.notchHeight;
            notchRadius = item.notchRadius;
        }
        LightDrawer drawer = findViewById(R.id.light_drawer);
        server = new LightServer(drawer);
        settingsHelper = new SettingsHelper();
        contentView = findViewById(R.id.content_panel);
        // The drawer gets the same array object as this activity, so changing an element of colors
        // in place also changes what the drawer holds.
        drawer.colors = colors;
        drawer.brightness = brightness;
        drawer.cycleDuration = cycleDuration;
        drawer.radiusTop = radiusTop;
        drawer.radiusBottom = radiusBottom;
        drawer.notchWidth = notchWidth;
        drawer.notchHeight = notchHeight;
        drawer.notchRadius = notchRadius;
        // Width and style are handed over together through setBorder rather than as two fields.
        drawer.setBorder(borderWidth, borderStyle);

        bind(R.id.brightness, 100, brightness, new RgbBrightnessListener(this, 0));
        // The speed bar shows 100 - cycleDuration / 100 with integer division: 5000 gives 50, 9000
        // gives 10, and 0 gives 0 by the explicit check. 500 gives 95, which bind clamps to the
        // bar's max of 90; 12000 gives -20, which is clamped to 0.
        bind(R.id.speed, 90, cycleDuration == 0 ? 0 : 100 - cycleDuration / 100, new RgbBrightnessListener(this, 1));
        bind(R.id.border_width, 40, borderWidth, new VolumeSeekListener(this, 0));
        bind(R.id.radius_top, 200, radiusTop, new RgbLevelListener(this, 1));
        bind(R.id.radius_bottom, 200, radiusBottom, new ButtonWidthListener(this, 0));
        bind(R.id.notch_height, 200, notchHeight, new ButtonWidthListener(this, 1));
        bind(R.id.notch_width, 600, notchWidth, new RgbLevelListener(this, 2));
        bind(R.id.notch_radius, 100, notchRadius, new RgbLevelListener(this, 0));
        int[] swatches = {R.id.color_1, R.id.color_2, R.id.color_3};
        // The loop stops at whichever runs out first, so a two-colour light leaves the third
        // swatch untinted and without a click listener.
        for (int i = 0; i < swatches.length && i < colors.length; i++) {
            ImageView swatch = findViewById(swatches[i]);
            swatch.setColorFilter(colors[i], PorterDuff.Mode.SRC_IN);
            swatch.setOnClickListener(new ThemeClickListener(this, i, swatch));
        }
        CompoundButton enable = findViewById(R.id.rgb_light_switch);
        // Whether the light is on comes from the saved LightConfig, not from the item. When it is
        // off, the whole settings panel is hidden.
        rgbLightEnabled = settingsHelper.getLightConfig().enabled;
        enable.setChecked(rgbLightEnabled);
        contentView.setVisibility(rgbLightEnabled ? View.VISIBLE : View.GONE);
        enable.setOnCheckedChangeListener(new ToolbarSwitchListener(this, 1));
        findViewById(R.id.back).setOnClickListener(v -> finish());
    }

    private void bind(int id, int max, int progress, SeekBar.OnSeekBarChangeListener listener) {
        SeekBar bar = findViewById(id);
        bar.setMax(max);
        // Clamps the start value into 0..max; for example, 250 on a max of 200 shows 200. The
        // listener is attached after setProgress, so this initial value does not reach it.
        bar.setProgress(Math.max(0, Math.min(max, progress)));
        bar.setOnSeekBarChangeListener(listener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reuses the incoming item when there is one, so its name, icon and base fields carry
        // over; otherwise it starts from the rgb_light defaults.
        RGBLightItem edited = item != null ? item : new RGBLightItem("rgb_light", R.drawable.ic_effect_rgb_light, R.string.live_effect_rgb_light, colors);
        edited.colors = colors;
        edited.brightness = brightness;
        edited.cycleDuration = cycleDuration;
        edited.borderWidth = borderWidth;
        edited.borderStyle = borderStyle;
        edited.radiusTop = radiusTop;
        edited.radiusBottom = radiusBottom;
        edited.notchWidth = notchWidth;
        edited.notchHeight = notchHeight;
        edited.notchRadius = notchRadius;
        // Keeping the edited item means a later pause writes into the same object.
        item = edited;
        // setPackage limits the broadcast to this app.
        sendBroadcast(new Intent("action_change_live_effect_item").setPackage(getPackageName()).putExtra("extra_rgb_light_item", edited));
    }
}
