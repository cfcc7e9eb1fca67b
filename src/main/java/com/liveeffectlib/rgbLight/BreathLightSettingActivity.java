/*
 * Edits a breathing edge light on a live preview and sends the result back when the screen is
 * left. onCreate takes the incoming item or the first preset and wires three colour swatches, one
 * view per preset, and the brightness, speed and width bars. updateColors fetches the preview's
 * LightController and pushes the current brightness, speed and width into it. onPause reads the
 * speed back out of that controller, builds a fresh BreathLightItem from the fields and broadcasts
 * it within this app's own package.
 */
package com.liveeffectlib.rgbLight;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import com.extra.preferencelib.preferences.colorpicker.ColorPickerDialog;
import com.liveeffectlib.JalraRoItem;
import com.liveeffectlib.views.JalraRoGLSurfaceView;
import com.model.x.launcher.R;

import app.controlcenter.toggle.SeekBarListener;
import app.launcher.TaggedHolder;
import app.lightsettings.LightController;
import app.ui.ProgressChangeListener;

/**
 * Sets up the breathing edge light (extra_rgb_light_item, or the first preset): a preset, its
 * colours, brightness, breathing speed and line width, previewed live. Leaving the screen hands
 * the edited light back to the effect editor (action_change_live_effect_item).
 */
public class BreathLightSettingActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Four two-colour presets. With only two colours, updateColors hides the third swatch and
     * pickColor ignores taps on it.
     */
    private static final int[][] PRESETS = {
            {0xFFFF4081, 0xFF7C4DFF},
            {0xFF00E5FF, 0xFF2979FF},
            {0xFFFFEA00, 0xFFFF3D00},
            {0xFF76FF03, 0xFF00BFA5},
    };

    public JalraRoGLSurfaceView effectView;
    public JalraRoItem currentItem;
    public String currentName;
    /**
     * Starts as the PRESETS[0] array itself, not a copy, so colour edits must build a new array
     * (as pickColor does) to leave the preset unchanged.
     */
    public int[] colors = PRESETS[0];
    public float brightness = 1.0f;
    public int speed = 50;
    public int lineWidth = 20;
    public int lightLevel = 50;
    public LightController lightController;
    public final ImageView[] swatches = new ImageView[3];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.breath_light_setting_activity);
        effectView = findViewById(R.id.effect_view);
        BreathLightItem item = getIntent().getParcelableExtra("extra_rgb_light_item");
        // With no light in the intent, the screen falls back to preset 0.
        if (item == null) {
            item = preset(0);
        }
        swatches[0] = findViewById(R.id.color_1);
        swatches[1] = findViewById(R.id.color_2);
        swatches[2] = findViewById(R.id.color_3);
        for (int i = 0; i < swatches.length; i++) {
            // The lambda needs a final local, since it cannot capture the changing loop variable
            // i.
            final int index = i;
            swatches[i].setOnClickListener(v -> pickColor(index));
        }
        LinearLayout presetList = findViewById(R.id.preset_list);
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < PRESETS.length; i++) {
            ImageView presetView = (ImageView) inflater.inflate(R.layout.breath_light_preset_item, presetList, false);
            // Each preset is shown by tinting its view with the preset's first colour.
            presetView.setColorFilter(PRESETS[i][0], PorterDuff.Mode.SRC_IN);
            final int index = i;
            presetView.setOnClickListener(v -> new TaggedHolder(this, 13).applyEffectItem(preset(index)));
            presetList.addView(presetView);
        }
        new TaggedHolder(this, 13).applyEffectItem(item);

        SeekBar brightnessBar = findViewById(R.id.brightness);
        brightnessBar.setMax(100);
        // brightness runs 0..1 while the bar runs 0..100, so the default 1.0 starts the bar at
        // 100.
        brightnessBar.setProgress((int) (brightness * 100));
        brightnessBar.setOnSeekBarChangeListener(new SeekBarListener(this, 4));
        SeekBar speedBar = findViewById(R.id.speed);
        speedBar.setMax(100);
        speedBar.setProgress(speed);
        speedBar.setOnSeekBarChangeListener(new ProgressChangeListener(this, 4));
        SeekBar widthBar = findViewById(R.id.line_width);
        widthBar.setMax(60);
        widthBar.setProgress(lineWidth);
        widthBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The width never drops below 2: progress 0 or 1 gives 2, while progress 30 gives
                // 30.
                lineWidth = Math.max(2, progress);
                // lightController stays null until updateColors has run, so drags before that only
                // change the field.
                if (lightController != null) {
                    lightController.effect.lineWidth = lineWidth;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        findViewById(R.id.back).setOnClickListener(v -> finish());
    }

    private BreathLightItem preset(int index) {
        // Copies the preset's colours so the new item never shares an array with PRESETS.
        return new BreathLightItem("breath_light", R.drawable.ic_effect_breath_light, R.string.live_effect_breath_light, PRESETS[index].clone());
    }

    private void pickColor(int index) {
        // Guards the third swatch when the light has only two colours; for example, index 2 with a
        // two-colour preset does nothing.
        if (index >= colors.length) {
            return;
        }
        ColorPickerDialog dialog = new ColorPickerDialog(this, colors[index], 1);
        dialog.onColorChangedListener = color -> {
            // Builds a new array instead of writing into colors, which may still be a PRESETS row.
            int[] changed = colors.clone();
            changed[index] = color;
            colors = changed;
            // The renderer may not exist yet, so the preview is recoloured only when it does.
            if (effectView.getRenderer() != null) {
                effectView.getRenderer().setColors(colors);
            }
            updateColors(colors);
        };
        dialog.show();
    }

    /** Shows the light's colours on the swatches and takes hold of the light now on show. */
    public final void updateColors(int[] colors) {
        // Swatches beyond the colour count are hidden. Two colours show swatches 0 and 1 and hide
        // 2; null colours hide all three.
        for (int i = 0; i < swatches.length; i++) {
            if (swatches[i] == null) {
                continue;
            }
            if (colors != null && i < colors.length) {
                swatches[i].setVisibility(View.VISIBLE);
                swatches[i].setColorFilter(colors[i], PorterDuff.Mode.SRC_IN);
            } else {
                swatches[i].setVisibility(View.GONE);
            }
        }
        // Re-fetched on each call, so the controller belongs to the light now in the preview. The
        // pushes below run only when one exists.
        lightController = effectView.getLightController();
        if (lightController != null) {
            lightController.brightness = brightness;
            lightController.effect.level = speed;
            lightController.effect.lineWidth = lineWidth;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the preview's rendering in step with the activity's lifecycle.
        effectView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        effectView.onPause();
        if (lightController != null) {
            // The controller's effect level is taken as the final speed, so a speed changed there
            // is kept in the rebuilt item.
            speed = lightController.effect.level;
        }
        // A fresh item is built each time. It carries the colors array itself, not a copy, and
        // falls back to the name breath_light.
        BreathLightItem edited = new BreathLightItem(currentName != null ? currentName : "breath_light", R.drawable.ic_effect_breath_light, R.string.live_effect_breath_light, colors);
        edited.speed = speed;
        edited.lineWidth = lineWidth;
        currentItem = edited;
        // setPackage keeps the broadcast within this app.
        sendBroadcast(new Intent("action_change_live_effect_item").setPackage(getPackageName()).putExtra("extra_rgb_light_item", edited));
    }
}
