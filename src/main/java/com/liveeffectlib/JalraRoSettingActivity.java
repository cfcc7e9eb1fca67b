/*
 * A settings screen for the edge light effects. It lists the effects from
 * `EditActivity.lightEffects()`, previews the selected one live in a GL view and adjusts
 * brightness and speed with two seek bars. Selection goes through `TaggedHolder.applyEffectItem`.
 * `refreshEffect` shows `currentItem`, takes its light controller and pushes the current
 * brightness and speed into it. The GL view follows the activity's resume and pause. On each
 * pause, the current item is broadcast inside the package so the editor receives the choice.
 */
package com.liveeffectlib;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.liveeffectlib.edit.EditActivity;
import com.liveeffectlib.rgbLight.BreathLightItem;
import com.liveeffectlib.views.JalraRoGLSurfaceView;
import com.model.x.launcher.R;

import java.util.ArrayList;

import app.controlcenter.toggle.SeekBarListener;
import app.launcher.TaggedHolder;
import app.lightsettings.LightController;
import app.ui.ProgressChangeListener;

/**
 * Picks an edge light (the running RGB light or the breathing light) and sets its brightness and
 * speed, previewed live. Leaving the screen hands the chosen light to the effect editor
 * (action_change_live_effect_item).
 */
public class JalraRoSettingActivity extends AppCompatActivity {
    /**
     * Shows the live preview of `currentItem`.
     */
    public JalraRoGLSurfaceView effectView;
    public JalraRoItem currentItem;
    public String currentName;
    /**
     * Written nowhere in this file; the colour swatches shown come from the item itself.
     */
    public int[] colors;
    /**
     * Range 0..1, shown on the bar as 0..100.
     */
    public float brightness = 1.0f;
    /**
     * A 0..100 level written into the controller's current effect.
     */
    public int speed = 50;
    /**
     * Set by `refreshEffect` from the view. It can be null when the view has no controller.
     */
    public LightController effectController;
    public ArrayList items;
    public LinearLayout colorRow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jalraro_setting_activity);
        effectView = findViewById(R.id.effect_view);
        colorRow = findViewById(R.id.color_row);
        // Every item in this list is cast to `JalraRoItem`.
        items = EditActivity.lightEffects();
        LinearLayout list = findViewById(R.id.effect_list);
        LayoutInflater inflater = LayoutInflater.from(this);
        for (Object entry : items) {
            JalraRoItem item = (JalraRoItem) entry;
            View itemView = inflater.inflate(R.layout.jalraro_setting_item, list, false);
            ((ImageView) itemView.findViewById(R.id.effect_icon)).setImageResource(item.iconRes);
            // -1 is the "no title" marker, so those rows keep the title the layout has.
            if (item.titleRes != -1) {
                ((TextView) itemView.findViewById(R.id.effect_title)).setText(item.titleRes);
            }
            itemView.setOnClickListener(v -> new TaggedHolder(this, 0).applyEffectItem(item));
            list.addView(itemView);
        }
        // Starts from the item passed in, if any. Otherwise it starts from the first listed
        // effect, which requires the list to be non-empty.
        JalraRoItem start = getIntent().getParcelableExtra("extra_rgb_light_item");
        new TaggedHolder(this, 0).applyEffectItem(start != null ? start : (JalraRoItem) items.get(0));

        SeekBar brightnessBar = findViewById(R.id.brightness);
        brightnessBar.setMax(100);
        // Brightness 1.0 maps to progress 100, the bar's maximum.
        brightnessBar.setProgress((int) (brightness * 100));
        brightnessBar.setOnSeekBarChangeListener(new SeekBarListener(this, 7));
        SeekBar speedBar = findViewById(R.id.speed);
        speedBar.setMax(100);
        speedBar.setProgress(speed);
        speedBar.setOnSeekBarChangeListener(new ProgressChangeListener(this, 5));
        findViewById(R.id.back).setOnClickListener(v -> finish());
    }

    /** Shows currentItem and takes hold of its light controller. */
    public final void refreshEffect() {
        effectView.setItem(currentItem);
        effectController = effectView.getLightController();
        // The brightness and speed chosen so far carry over when the user switches effects.
        if (effectController != null) {
            effectController.brightness = brightness;
            effectController.currentEffect().level = speed;
        }
        // Only the breathing light has its own colours to show; any other item clears the row.
        updateColors(currentItem instanceof BreathLightItem ? ((BreathLightItem) currentItem).colors : null);
    }

    /** Shows the chosen light's colours; lights without their own colours show none. */
    public final void updateColors(int[] colors) {
        colorRow.removeAllViews();
        if (colors == null) {
            return;
        }
        // Swatches are 24 dp squares with a third of that as end margin. At density 2 that is 48
        // px with a 16 px margin.
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        for (int color : colors) {
            ImageView swatch = new ImageView(this);
            swatch.setImageResource(R.drawable.live_effect_color_swatch);
            swatch.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMarginEnd(size / 3);
            colorRow.addView(swatch, params);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The GL preview renders only while the activity is resumed.
        effectView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        effectView.onPause();
        // Copies the speed from the controller back into the breathing light item before it is
        // parcelled, so the sent item carries the live value.
        if (currentItem instanceof BreathLightItem && effectController != null) {
            ((BreathLightItem) currentItem).speed = effectController.effect.level;
        }
        if (currentItem != null) {
            // Sent on every pause, not only when the user leaves. The item goes as a Parcelable to
            // receivers in this package.
            sendBroadcast(new Intent("action_change_live_effect_item").setPackage(getPackageName()).putExtra("extra_rgb_light_item", currentItem));
        }
    }
}
