/*
 * Holds the sizes of two concentric circles drawn on a CellLayout cell and animates them between
 * the preview size and an enlarged accept size. The static size, padding and paints are filled
 * once by the first constructor, from the device profile or a 52 dp fallback, and shared by all
 * instances. animateToAcceptState and animateToNaturalState each cancel the other and run a 100 ms
 * animator that rewrites the sizes and invalidates the assigned layout; when the shrink finishes
 * the ring removes itself through hideFolderAccept. setCellLayout has to be called before
 * animating for frames to redraw and for that removal to happen.
 */
package com.jallevia.launcher;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;

/**
 * The ring drawn on a cell when a dragged icon hovers over another icon (a new folder would be
 * made) or over a folder (the icon would be added). It grows into its accept state and shrinks
 * back to its natural state.
 */
public class FolderIcon$FolderRingAnimator {
    /**
     * -1 marks unset; FolderIcon.applyPreviewStyle builds a throwaway instance just so these get
     * filled.
     */
    public static int sPreviewSize = -1;
    public static int sPreviewPadding = -1;
    /**
     * Shared by every ring and configured only in the constructor's first-time block.
     */
    private static final Paint sOuterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private static final Paint sInnerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public int mCellX;
    public int mCellY;
    private CellLayout mCellLayout;
    public float mOuterRingSize;
    public float mInnerRingSize;
    public FolderIcon mFolderIcon;
    private ValueAnimator mAcceptAnimator;
    private ValueAnimator mNeutralAnimator;

    public FolderIcon$FolderRingAnimator(Context context, FolderIcon folderIcon) {
        mFolderIcon = folderIcon;
        // Runs only while either size is still negative, so the paints are set up once.
        if (sPreviewSize < 0 || sPreviewPadding < 0) {
            DeviceProfile grid = CellLayout.getDeviceProfile(context);
            float density = context.getResources().getDisplayMetrics().density;
            // Without a device profile the ring uses 52 dp, for example 156 px at density 3.
            sPreviewSize = grid != null ? grid.iconSizePx
                    : (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52, context.getResources().getDisplayMetrics());
            sPreviewPadding = (int) (4 * density);
            sOuterPaint.setColor(0x66ffffff);
            sInnerPaint.setColor(0x99ffffff);
            sInnerPaint.setStyle(Paint.Style.STROKE);
            sInnerPaint.setStrokeWidth(2 * density);
        }
        // Both circles start at the preview size, the natural state.
        mOuterRingSize = sPreviewSize;
        mInnerRingSize = sPreviewSize;
    }

    public void animateToAcceptState() {
        if (mNeutralAnimator != null) {
            mNeutralAnimator.cancel();
        }
        mAcceptAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAcceptAnimator.setDuration(100);
        // The size is captured when the animation starts, not read per frame.
        final int previewSize = sPreviewSize;
        mAcceptAnimator.addUpdateListener(animation -> {
            final float percent = (Float) animation.getAnimatedValue();
            // At the end the outer circle is 1.3 times and the inner 1.15 times the preview: 156
            // px becomes 202.8 and 179.4.
            mOuterRingSize = (1 + percent * 0.3f) * previewSize;
            mInnerRingSize = (1 + percent * 0.15f) * previewSize;
            if (mCellLayout != null) {
                mCellLayout.invalidate();
            }
        });
        mAcceptAnimator.start();
    }

    public void animateToNaturalState() {
        if (mAcceptAnimator != null) {
            mAcceptAnimator.cancel();
        }
        mNeutralAnimator = ValueAnimator.ofFloat(0f, 1f);
        mNeutralAnimator.setDuration(100);
        final int previewSize = sPreviewSize;
        mNeutralAnimator.addUpdateListener(animation -> {
            final float percent = (Float) animation.getAnimatedValue();
            // The reverse curve: percent 0 gives the accept sizes and percent 1 returns both to
            // previewSize.
            mOuterRingSize = (1 + (1 - percent) * 0.3f) * previewSize;
            mInnerRingSize = (1 + (1 - percent) * 0.15f) * previewSize;
            if (mCellLayout != null) {
                mCellLayout.invalidate();
            }
            // On the last frame the layout stops showing this ring.
            if (percent >= 1f && mCellLayout != null) {
                mCellLayout.hideFolderAccept(this);
            }
        });
        mNeutralAnimator.start();
    }

    public void setCell(int x, int y) {
        mCellX = x;
        mCellY = y;
    }

    public void setCellLayout(CellLayout layout) {
        mCellLayout = layout;
    }

    public float getOuterRingSize() {
        return mOuterRingSize;
    }

    public float getInnerRingSize() {
        return mInnerRingSize;
    }

    /** Draws the ring centred on (centerX, centerY). */
    void draw(Canvas canvas, int centerX, int centerY) {
        // Sizes are diameters, halved here to radii; the outer circle is filled and the inner one
        // stroked.
        canvas.drawCircle(centerX, centerY, mOuterRingSize / 2f, sOuterPaint);
        canvas.drawCircle(centerX, centerY, mInnerRingSize / 2f, sInnerPaint);
    }

    /** Draws the faint circle left on the cell of a folder while the folder is open. */
    static void drawLeaveBehind(Canvas canvas, int centerX, int centerY) {
        // Draws nothing until a constructor has filled the preview size.
        if (sPreviewSize > 0) {
            canvas.drawCircle(centerX, centerY, sPreviewSize / 2f, sOuterPaint);
        }
    }
}
