package com.jallevia.launcher;

import android.animation.AnimatorListenerAdapter;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.ArrayList;

/**
 * Draws the preview of a folder's items inside its {@link FolderIcon}; each folder preview style
 * (2x2, 2x3, 3x3 grid, stack) is one subclass.
 */
public abstract class FolderPreviewStyleProvider {
    /** How much of the icon the preview area takes. */
    public static final float ADJUST_SCALE_SIZE = 0.8f;

    /** The items of the folder page being shown while the preview slides to another page. */
    public static ArrayList<View> mCurrentPageView;

    /**
     * Static, so all folder icons share one value and the last writer wins.
     */
    private static int sSlideAwayOffset;

    public final FolderIcon mFolderIcon;

    /** False while the open folder shows a page other than its first. */
    public boolean isFirstPage = true;

    /** The horizontal shift of the items during a page slide of the preview. */
    public float mCurrentPageItemsTransX;

    public FolderPreviewStyleProvider(FolderIcon folderIcon) {
        mFolderIcon = folderIcon;
    }

    public static void setSlideAwayOffset(int offset) {
        sSlideAwayOffset = offset;
    }

    public static int getSlideAwayOffset() {
        return sSlideAwayOffset;
    }

    /** The preview's scaled size, which is also how far a page slides. */
    public void setScaledPreviewSize(int size) {
        // Writes the same static field as setSlideAwayOffset.
        sSlideAwayOffset = size;
    }

    /**
     * Returns the same value as getSlideAwayOffset.
     */
    public static int getSlideOffset() {
        return sSlideAwayOffset;
    }

    /** The preview style id as stored in the settings. */
    public abstract int getStyle();

    /** The drawable resource drawn behind the preview. */
    public abstract int getPreviewBackground();

    /** Animates a dropped drag view into the preview slot of item index. */
    public abstract void animateDragView(DragLayer dragLayer, DragView dragView, Rect from, Rect to,
                                         float finalScale, int index, Runnable onCompleteRunnable);

    /**
     * drawableSize is an item icon width and totalSize the icon view's measured width;
     * implementations may cache on these two values.
     */
    public abstract void computePreviewDrawingParams(int drawableSize, int totalSize);

    /**
     * d must not be null; the intrinsic width is used even when bounds are set.
     */
    public void computePreviewDrawingParams(Drawable d) {
        computePreviewDrawingParams(d.getIntrinsicWidth(), mFolderIcon.getMeasuredWidth());
    }

    public abstract void drawPreviewItems(Canvas canvas);

    /** Animates the first item of a new folder into its slot. */
    public abstract void animateFirstItem(Drawable d, int duration, AnimatorListenerAdapter onCompleteListener);
}
