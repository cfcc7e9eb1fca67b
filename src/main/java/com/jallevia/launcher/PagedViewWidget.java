/*
 * Builds one entry of the widget list in code: a vertical stack of a preview image, a white name
 * label and a dimmer size label, filled in by applyFromWidget. On a down touch it sets a shared
 * static press flag and posts a short-press task to run after the tap timeout. On up or cancel it
 * clears the flag and removes that task, so a release before the timeout stops it from running.
 * The event is always passed on to LinearLayout afterwards, so the view's default touch handling
 * still runs.
 */
package com.jallevia.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** One widget of the widget list: its preview, name and size in cells. */
public class PagedViewWidget extends LinearLayout {
    /** Whether some widget of the list is being pressed. */
    static int sState;

    boolean mShortPressTriggered;
    private Folder$7 mPendingShortPress;
    final ImageView mPreview;
    final TextView mName;
    final TextView mDims;

    public PagedViewWidget(Context context) {
        this(context, null);
    }

    public PagedViewWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Eight dp in pixels, used as padding and, times 16, as the preview's height cap: at
        // density 2.0 that is 16 px of padding and a 256 px cap (128 dp).
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        mPreview = new ImageView(context);
        // Needed for setMaxHeight to take effect on an ImageView.
        mPreview.setAdjustViewBounds(true);
        mPreview.setMaxHeight(pad * 16);
        addView(mPreview, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mName = new TextView(context);
        mName.setTextColor(0xffffffff);
        addView(mName);
        mDims = new TextView(context);
        mDims.setTextColor(0xb3ffffff);
        addView(mDims);
    }

    public void applyFromWidget(CharSequence label, int spanX, int spanY, android.graphics.drawable.Drawable preview) {
        mName.setText(label);
        // Shows the span as, for example, "4 × 2" for spanX 4 and spanY 2.
        mDims.setText(spanX + " \u00d7 " + spanY);
        mPreview.setImageDrawable(preview);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                sState = 1;
                mShortPressTriggered = false;
                // The task is created once and reused, so each press reposts the same object and
                // removeCallbacks can find it.
                if (mPendingShortPress == null) {
                    mPendingShortPress = new Folder$7(this, 11);
                }
                postDelayed(mPendingShortPress, ViewConfiguration.getTapTimeout());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up and cancel both end the press; removing the callback means a release before
                // the tap timeout never runs the short-press task.
                sState = 0;
                if (mPendingShortPress != null) {
                    removeCallbacks(mPendingShortPress);
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
