package com.extra.preferencelib.preferences.colorpicker;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.Locale;

/**
 * Picks a colour with hue, saturation, brightness and (when shown) opacity sliders, a swatch of
 * the result and, when enabled, its hex value. OK hands the colour to onColorChangedListener.
 */
public class ColorPickerDialog extends AlertDialog implements SeekBar.OnSeekBarChangeListener {
    /** Hears the picked colour. */
    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }

    public OnColorChangedListener onColorChangedListener;
    public final int mode;
    public final float[] hsv = new float[3];
    public int alpha;
    public final View swatch;
    public final TextView hexView;
    public final SeekBar hueBar;
    public final SeekBar saturationBar;
    public final SeekBar valueBar;
    public final SeekBar alphaBar;

    public ColorPickerDialog(Context context, int initialColor, int mode) {
        super(context);
        this.mode = mode;
        Color.colorToHSV(initialColor, hsv);
        alpha = Color.alpha(initialColor);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        swatch = new View(context);
        layout.addView(swatch, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, pad * 3));
        hexView = new TextView(context);
        hexView.setGravity(Gravity.CENTER);
        layout.addView(hexView);
        hueBar = addBar(layout, 360, (int) hsv[0]);
        saturationBar = addBar(layout, 100, (int) (hsv[1] * 100));
        valueBar = addBar(layout, 100, (int) (hsv[2] * 100));
        alphaBar = addBar(layout, 255, alpha);
        setView(layout);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), (DialogInterface dialog, int which) -> {
            if (onColorChangedListener != null) {
                onColorChangedListener.onColorChanged(getColor());
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (DialogInterface dialog, int which) -> dialog.dismiss());
        update();
    }

    private SeekBar addBar(LinearLayout layout, int max, int progress) {
        SeekBar bar = new SeekBar(getContext());
        bar.setMax(max);
        bar.setProgress(progress);
        bar.setOnSeekBarChangeListener(this);
        layout.addView(bar);
        return bar;
    }

    public final int getColor() {
        return Color.HSVToColor(alpha, hsv);
    }

    public final void setAlphaSliderVisible(boolean visible) {
        alphaBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (!visible) {
            alpha = 255;
            update();
        }
    }

    public final void setHexValueEnabled(boolean enabled) {
        hexView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    private void update() {
        int color = getColor();
        swatch.setBackgroundColor(color);
        hexView.setText(String.format(Locale.ROOT, "#%08X", color));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar == hueBar) {
            hsv[0] = progress;
        } else if (seekBar == saturationBar) {
            hsv[1] = progress / 100f;
        } else if (seekBar == valueBar) {
            hsv[2] = progress / 100f;
        } else {
            alpha = progress;
        }
        update();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
