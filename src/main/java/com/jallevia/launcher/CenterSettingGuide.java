/*
 * Covers its area with translucent black, erases a circle around anchorView when the anchor is
 * attached and outlines it with a white ring, then draws the guide string centered below the
 * circle. Without an attached anchor the text sits at mid-height and nothing is cut out.
 */
package com.jallevia.launcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.model.x.launcher.R;

/**
 * Darkens the settings screen except for a ring around anchorView (the control center switch)
 * and tells the user to turn it on. A tap closes it.
 */
public class CenterSettingGuide extends FrameLayout {
    /**
     * May be null; onDraw then draws only the dimming and the text.
     */
    public View anchorView;
    private final Paint mClearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int[] mAnchorLocation = new int[2];
    private final int[] mLocation = new int[2];

    public CenterSettingGuide(Context context) {
        this(context, null);
    }

    public CenterSettingGuide(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        // A software layer gives this view its own bitmap, so the CLEAR circle removes the dimming
        // drawn into it just before.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setColor(Color.WHITE);
        // Stroke width and text size are given in dp and sp and scaled to pixels.
        mRingPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xB3000000);
        float textY = getHeight() / 2f;
        if (anchorView != null && anchorView.isAttachedToWindow()) {
            anchorView.getLocationInWindow(mAnchorLocation);
            getLocationInWindow(mLocation);
            // Window positions of both views are subtracted to get the anchor's center in this
            // view's coordinates.
            float cx = mAnchorLocation[0] - mLocation[0] + anchorView.getWidth() / 2f;
            float cy = mAnchorLocation[1] - mLocation[1] + anchorView.getHeight() / 2f;
            // The larger side of the anchor serves as radius, so the circle encloses it. Example:
            // a 60 by 40 anchor gives radius 60 and a text baseline at cy + 120 + text size.
            float radius = Math.max(anchorView.getWidth(), anchorView.getHeight());
            canvas.drawCircle(cx, cy, radius, mClearPaint);
            canvas.drawCircle(cx, cy, radius, mRingPaint);
            textY = cy + radius * 2 + mTextPaint.getTextSize();
        }
        canvas.drawText(getResources().getString(R.string.control_center_setting_guide), getWidth() / 2f, textY, mTextPaint);
    }
}
