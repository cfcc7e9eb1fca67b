/*
 * An ImageView that draws a translucent white wash over its image while pressed. Its touch
 * listener reads and writes the pressed flag through the static accessors.
 */
package com.jallevia.launcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An image button that shows a light glow over its image while pressed. */
public class HolographicImageView extends ImageView {
    private boolean mWasPressed;

    public HolographicImageView(Context context) {
        this(context, null);
    }

    public HolographicImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(new Launcher$59(this, 1));
    }

    static boolean getWasPressed(HolographicImageView view) {
        return view.mWasPressed;
    }

    static void setWasPressed(HolographicImageView view, boolean pressed) {
        view.mWasPressed = pressed;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isPressed()) {
            // SRC_ATOP paints the 80-alpha white only where the image already has pixels, so
            // transparent areas stay clear.
            canvas.drawColor(Color.argb(80, 255, 255, 255), PorterDuff.Mode.SRC_ATOP);
        }
    }
}
