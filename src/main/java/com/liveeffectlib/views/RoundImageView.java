/*
 * Gives the image view a rounded-rectangle outline with an 8dp corner radius, sized from the
 * view's current width and height each time the outline is asked for.
 */
package com.liveeffectlib.views;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view with rounded corners, clipped through its outline once clipping is turned on.
 */
public class RoundImageView extends AppCompatImageView {
    public float radius;

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 8 * getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Reads radius when the outline is queried, so a changed radius applies on the
                // next outline update, such as after invalidateOutline.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
    }
}
