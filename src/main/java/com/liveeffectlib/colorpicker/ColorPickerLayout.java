/*
 * Builds a colour picker in code: a padded vertical layout holding an HsvPicker, which stacks a
 * swatch above hue, saturation and brightness sliders. The sliders and the swatch share one
 * float[] HSV array; every slider move rewrites all three entries from the sliders and repaints
 * the swatch, and getColor converts that array to an ARGB int.
 */
package com.liveeffectlib.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * The custom-colour picker: hue, saturation and brightness sliders over a swatch of the result.
 * colorPicker holds the colour being made.
 */
public class ColorPickerLayout extends LinearLayout {

    /** The sliders and the swatch; getColor is the colour they make. */
    public static final class HsvPicker extends LinearLayout implements SeekBar.OnSeekBarChangeListener {
        private final float[] hsv = new float[3];
        private final View swatch;
        private final SeekBar hue;
        private final SeekBar saturation;
        private final SeekBar value;

        public HsvPicker(Context context, int color) {
            super(context);
            setOrientation(VERTICAL);
            Color.colorToHSV(color, hsv);
            // 40dp in pixels; at density 2.0 the swatch is 80 px tall.
            int height = Math.round(40 * getResources().getDisplayMetrics().density);
            swatch = new View(context);
            addView(swatch, new LayoutParams(LayoutParams.MATCH_PARENT, height));
            // Slider values are truncated ints: hue 210.7 starts at 210, saturation 0.456 at 45.
            hue = bar(360, (int) hsv[0]);
            saturation = bar(100, (int) (hsv[1] * 100));
            value = bar(100, (int) (hsv[2] * 100));
            swatch.setBackgroundColor(getColor());
        }

        private SeekBar bar(int max, int progress) {
            SeekBar bar = new SeekBar(getContext());
            bar.setMax(max);
            bar.setProgress(progress);
            // The listener is attached after setProgress so the starting value fires no callback
            // while hue, saturation or value may still be unassigned.
            bar.setOnSeekBarChangeListener(this);
            addView(bar);
            return bar;
        }

        public int getColor() {
            return Color.HSVToColor(hsv);
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // All three entries are read back from the sliders, so the first move also snaps the
            // other two to their truncated positions.
            hsv[0] = hue.getProgress();
            hsv[1] = saturation.getProgress() / 100f;
            hsv[2] = value.getProgress() / 100f;
            swatch.setBackgroundColor(getColor());
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    public final HsvPicker colorPicker;

    public ColorPickerLayout(Context context, int initialColor) {
        super(context);
        setOrientation(VERTICAL);
        int pad = Math.round(16 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        colorPicker = new HsvPicker(context, initialColor);
        addView(colorPicker);
    }

    public ColorPickerLayout(Context context, AttributeSet attrs) {
        this(context, Color.WHITE);
    }
}
