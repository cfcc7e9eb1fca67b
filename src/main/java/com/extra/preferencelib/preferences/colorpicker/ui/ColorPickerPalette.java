/*
 * Rebuilds a vertical stack of centred rows from an array of colours, each row holding up to
 * columns circular swatches, followed by one extra light-grey "+" swatch. A swatch whose colour
 * equals selectedColor gets a dark-grey ring, and tapping a colour swatch passes that colour to
 * listener when one is set. drawPalette discards and recreates every view, so it must be called
 * again after columns or the colours change.
 */
package com.extra.preferencelib.preferences.colorpicker.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.widget.ClickHandler;

/**
 * Rows of colour swatches, the selected one ringed, ending with a "+" swatch for a custom colour.
 * Taps go to the listener.
 */
public class ColorPickerPalette extends LinearLayout {
    public interface OnColorSelectedListener {
        void onColorSelected(int color);

        void onCustomColorClicked();
    }

    public OnColorSelectedListener listener;
    public int columns = 4;

    public ColorPickerPalette(Context context) {
        this(context, null);
    }

    public ColorPickerPalette(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Lays out the swatches of colors, ringing selectedColor (-1: none). */
    public void drawPalette(int selectedColor, int[] colors) {
        removeAllViews();
        // Swatch diameter is 48 dp in pixels and margin is a sixth of it; at density 2 that gives
        // 96 px swatches, 16 px margins and an 8 px ring.
        int size = Math.round(48 * getResources().getDisplayMetrics().density);
        int margin = size / 6;
        LinearLayout row = null;
        int count = colors == null ? 0 : colors.length;
        // Runs count + 1 times, and the last pass (i == count) builds the "+" swatch, so a null or
        // empty array still yields one row holding only "+".
        for (int i = 0; i <= count; i++) {
            // A new row starts every columns swatches; with columns 4 and 5 colours, indices 0–3
            // fill the first row and index 4 plus "+" fill the second.
            if (i % columns == 0) {
                row = new LinearLayout(getContext());
                row.setGravity(Gravity.CENTER);
                addView(row);
            }
            TextView swatch = new TextView(getContext());
            swatch.setGravity(Gravity.CENTER);
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            if (i < count) {
                int color = colors[i];
                circle.setColor(color);
                // Matching is by exact int value, so every swatch that equals selectedColor is
                // ringed, duplicates included.
                if (color == selectedColor) {
                    circle.setStroke(margin / 2, Color.DKGRAY);
                }
                // Captures this iteration's colour; listener is read at tap time, so it may be set
                // after drawing.
                swatch.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onColorSelected(color);
                    }
                });
            } else {
                circle.setColor(Color.LTGRAY);
                swatch.setText("+");
                swatch.setTextColor(Color.BLACK);
                // The "+" swatch's tap goes to a ClickHandler built with this palette, not through
                // the listener lambda above.
                swatch.setOnClickListener(new ClickHandler(this, 6));
            }
            swatch.setBackground(circle);
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(margin, margin, margin, margin);
            row.addView(swatch, lp);
        }
    }
}
