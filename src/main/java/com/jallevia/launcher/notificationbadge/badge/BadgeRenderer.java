package com.jallevia.launcher.notificationbadge.badge;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

/** Draws the notification badge, a red dot with the count, at the top right of an icon. */
public class BadgeRenderer {
    private final int mSize;
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BadgeRenderer(int iconSizePx) {
        // The badge diameter is 38% of the icon size, at least 1 px. A 96 px icon gives 36.
        mSize = Math.max(1, (int) (iconSizePx * 0.38f));
        mCirclePaint.setColor(0xfff44336);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(mSize * 0.6f);
        mTextPaint.setFakeBoldText(true);
    }

    /** Draws a badge showing count over the top right corner of iconBounds; nothing for 0. */
    public void draw(Canvas canvas, Rect iconBounds, int count, float scale) {
        if (count <= 0 || scale <= 0f) {
            return;
        }
        float radius = mSize / 2f * scale;
        // The centre sits half a radius in from the corner, so the circle spills over the icon's
        // top and right edges.
        float cx = iconBounds.right - radius / 2f;
        float cy = iconBounds.top + radius / 2f;
        canvas.drawCircle(cx, cy, radius, mCirclePaint);
        // Counts above 99 show "99+" in smaller text so three characters fit the circle.
        String text = count > 99 ? "99+" : String.valueOf(count);
        mTextPaint.setTextSize(mSize * (text.length() > 2 ? 0.42f : 0.6f) * scale);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Shifting by half of ascent plus descent centres the text vertically on cy.
        canvas.drawText(text, cx, cy - (fm.ascent + fm.descent) / 2f, mTextPaint);
    }
}
