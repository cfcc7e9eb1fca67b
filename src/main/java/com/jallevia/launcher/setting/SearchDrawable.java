/*
 * Fills its bounds with a rounded rectangle in one colour, picking the corner radius from the
 * style given at construction; styles above 4 draw nothing. Alpha and colour filter go straight to
 * the paint.
 */
package com.jallevia.launcher.setting;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * The background of the search bar widget: style 0 a rounded bar, 1 a pill, 2 a square bar,
 * 3 and 4 tinted bars filling the width, any other style no background; filled in color.
 */
public class SearchDrawable extends Drawable {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final int mStyle;
    private final float mDensity;

    public SearchDrawable(Context context, int style, int color, int logoIndex) {
        mStyle = style;
        mDensity = context.getResources().getDisplayMetrics().density;
        mPaint.setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        // Every style above 4 draws nothing; negative styles fall through to the default radius.
        if (mStyle > 4) {
            return;
        }
        mRect.set(getBounds());
        float radius;
        switch (mStyle) {
            case 1:
                // Half the height makes the short sides full semicircles.
                radius = mRect.height() / 2f;
                break;
            case 2:
            case 3:
            case 4:
                radius = 0f;
                break;
            default:
                // 8 dp converted to pixels with the screen density.
                radius = 8 * mDensity;
                break;
        }
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent whatever the colour, since alpha and rounded corners can let
        // what is behind show through.
        return PixelFormat.TRANSLUCENT;
    }
}
