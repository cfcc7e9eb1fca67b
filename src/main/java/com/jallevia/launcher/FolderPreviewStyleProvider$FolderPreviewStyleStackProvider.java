/*
 * Lays out and paints up to three folder items as a receding stack inside the folder icon's
 * preview. The size pass derives a baseline icon scale and size, the perspective shift and the
 * preview offsets from the preview size and the icon width, and caches them in fields. The
 * per-item pass turns an item index into a translation, scale and overlay alpha from those cached
 * values, so the size pass must run before it. Drawing, the drop animation and the first-item
 * animation all use these two passes, and mParams is reused between them.
 */
package com.jallevia.launcher;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.model.x.launcher.R;

import java.util.ArrayList;

/**
 * Draws the first three folder items as a stack receding towards the top of the preview, the
 * first item in front.
 */
public final class FolderPreviewStyleProvider$FolderPreviewStyleStackProvider extends FolderPreviewStyleProvider {
    private static final int NUM_ITEMS_IN_PREVIEW = 3;
    /**
     * Fraction of the baseline icon size by which the back item is moved up and to the right.
     */
    private static final float PERSPECTIVE_SHIFT_FACTOR = 0.24f;
    /**
     * The back item is drawn at 1 - 0.35 = 0.65 of the front item's size.
     */
    private static final float PERSPECTIVE_SCALE_FACTOR = 0.35f;

    /**
     * While true, drawPreviewItems draws only mAnimParams, even if the folder is empty.
     */
    boolean mAnimating = false;
    private int mIntrinsicIconSize;
    private float mBaselineIconScale;
    private int mBaselineIconSize;
    private int mAvailableSpaceInPreview;
    /**
     * Starts at -1 so the first size pass runs for any measured width of 0 or more.
     */
    private int mTotalWidth = -1;
    private int mPreviewOffsetX;
    private int mPreviewOffsetY;
    private float mMaxPerspectiveShift;
    private final Rect mOldBounds = new Rect();
    /**
     * Reused by every draw and drop animation to avoid allocating a params object per item.
     */
    private FolderPreviewStyleProvider$PreviewItemDrawingParams mParams = new FolderPreviewStyleProvider$PreviewItemDrawingParams(0, 0, 0, 0);
    private final FolderPreviewStyleProvider$PreviewItemDrawingParams mAnimParams = new FolderPreviewStyleProvider$PreviewItemDrawingParams(0, 0, 0, 0);

    public FolderPreviewStyleProvider$FolderPreviewStyleStackProvider(FolderIcon folderIcon) {
        super(folderIcon);
    }

    @Override
    public int getStyle() {
        // The stack style is id 0.
        return 0;
    }

    @Override
    public int getPreviewBackground() {
        return R.drawable.portal_ring_inner_holo;
    }

    @Override
    public void computePreviewDrawingParams(int drawableSize, int totalSize) {
        float scale = mFolderIcon.getFolderIconScale(mFolderIcon.getContext(), mFolderIcon.mInfo);
        // Runs on every call, even when the cached sizes are kept, so the slide offset follows the
        // current scale.
        setScaledPreviewSize((int) (FolderIcon$FolderRingAnimator.sPreviewSize * scale));
        // Only drawable size and total width are checked to decide whether the cached layout is
        // recomputed.
        if (mIntrinsicIconSize != drawableSize || mTotalWidth != totalSize) {
            mIntrinsicIconSize = drawableSize;
            mTotalWidth = totalSize;
            final int previewSize = (int) (FolderIcon$FolderRingAnimator.sPreviewSize * scale);
            final int previewPadding = FolderIcon$FolderRingAnimator.sPreviewPadding;
            mAvailableSpaceInPreview = previewSize - 2 * previewPadding;
            int adjustedAvailableSpace = (int) ((mAvailableSpaceInPreview / 2) * (1 + PERSPECTIVE_SHIFT_FACTOR));
            int unscaledHeight = (int) (mIntrinsicIconSize * (1 + PERSPECTIVE_SHIFT_FACTOR));
            // Example: preview 100 and padding 10 give 80 available space. That gives adjusted
            // (int)(40 * 1.24) = 49, and a 48 px icon gives unscaled 59, so the scale is about
            // 0.83. A zero icon size would divide by zero, hence the fallback of 1.
            mBaselineIconScale = unscaledHeight == 0 ? 1f : (1.0f * adjustedAvailableSpace / unscaledHeight);
            mBaselineIconSize = (int) (mIntrinsicIconSize * mBaselineIconScale);
            mMaxPerspectiveShift = mBaselineIconSize * PERSPECTIVE_SHIFT_FACTOR;
            // Centres the preview area horizontally: a width of 120 with 80 available gives an
            // offset of 20.
            mPreviewOffsetX = (mTotalWidth - mAvailableSpaceInPreview) / 2;
            mPreviewOffsetY = previewPadding + mFolderIcon.getPaddingTop();
        }
    }

    private FolderPreviewStyleProvider$PreviewItemDrawingParams computePreviewItemDrawingParams(int index,
            FolderPreviewStyleProvider$PreviewItemDrawingParams params) {
        // Reverses the index so item 0 gets r = 1, meaning full size, no shift and no overlay.
        index = NUM_ITEMS_IN_PREVIEW - index - 1;
        float r = (index * 1.0f) / (NUM_ITEMS_IN_PREVIEW - 1);
        float scale = (1 - PERSPECTIVE_SCALE_FACTOR * (1 - r));
        float offset = (1 - r) * mMaxPerspectiveShift;
        float scaledSize = scale * mBaselineIconSize;
        float scaleOffsetCorrection = (1 - scale) * mBaselineIconSize;
        // scaledSize plus scaleOffsetCorrection is always the baseline size, so this equals
        // available - offset - baseline. With available 80, baseline 39 and shift 9.36, item 0
        // sits at (0, 41) and item 2 at about (23.0, 31.6) with scale 0.65.
        float transY = mAvailableSpaceInPreview - (offset + scaledSize + scaleOffsetCorrection);
        float transX = offset + scaleOffsetCorrection;
        float totalScale = mBaselineIconScale * scale;
        // Overlay alpha grows towards the back: 0, 40 and 80 for items 0, 1 and 2.
        final int overlayAlpha = (int) (80 * (1 - r));
        if (params == null) {
            params = new FolderPreviewStyleProvider$PreviewItemDrawingParams(transX, transY, totalScale, overlayAlpha);
        } else {
            params.transX = transX;
            params.transY = transY;
            params.scale = totalScale;
            params.overlayAlpha = overlayAlpha;
        }
        return params;
    }

    private void drawPreviewItem(Canvas canvas, FolderPreviewStyleProvider$PreviewItemDrawingParams params) {
        canvas.save();
        canvas.translate(params.transX + mPreviewOffsetX, params.transY + mPreviewOffsetY);
        canvas.scale(params.scale, params.scale);
        Drawable d = params.drawable;
        if (d != null) {
            mOldBounds.set(d.getBounds());
            // The drawable is the item's own top compound drawable, so it is drawn at intrinsic
            // size and its TextView bounds are put back afterwards.
            d.setBounds(0, 0, mIntrinsicIconSize, mIntrinsicIconSize);
            d.draw(canvas);
            d.setBounds(mOldBounds);
        }
        canvas.restore();
    }

    @Override
    public void drawPreviewItems(Canvas canvas) {
        // A folder with a custom icon shows no item preview.
        if (mFolderIcon.mInfo.customIcon) {
            return;
        }
        Folder folder = mFolderIcon.mFolder;
        if (folder == null || (folder.getItemCount() == 0 && !mAnimating)) {
            return;
        }
        ArrayList<View> items = folder.getItemsInReadingOrder();
        if (mAnimating) {
            computePreviewDrawingParams(mAnimParams.drawable);
            drawPreviewItem(canvas, mAnimParams);
            return;
        }
        if (items.isEmpty()) {
            return;
        }
        // All sizes are taken from the first item's top drawable.
        computePreviewDrawingParams(((TextView) items.get(0)).getCompoundDrawables()[1]);
        int nItemsInPreview = Math.min(items.size(), NUM_ITEMS_IN_PREVIEW);
        // Draws from the back item to item 0 so the first item ends up on top.
        for (int i = nItemsInPreview - 1; i >= 0; i--) {
            mParams = computePreviewItemDrawingParams(i, mParams);
            mParams.drawable = ((TextView) items.get(i)).getCompoundDrawables()[1];
            drawPreviewItem(canvas, mParams);
        }
    }

    @Override
    public void computePreviewDrawingParams(Drawable d) {
        if (d != null) {
            // Falls back to the intrinsic width when the bounds are still empty; a null drawable
            // leaves the cached layout as it was.
            computePreviewDrawingParams(d.getBounds().width() > 0 ? d.getBounds().width() : d.getIntrinsicWidth(),
                    mFolderIcon.getMeasuredWidth());
        }
    }

    @Override
    public void animateDragView(DragLayer dragLayer, DragView dragView, Rect from, Rect to, float finalScale,
                                int index, Runnable onCompleteRunnable) {
        // An index of 3 or more maps to slot 3, one step behind the back item: r = -0.5 gives
        // scale 0.475 and shifts it further up and to the right.
        mParams = computePreviewItemDrawingParams(Math.min(NUM_ITEMS_IN_PREVIEW, index), mParams);
        int[] center = new int[2];
        // The target centre is the slot's translation plus half the scaled icon, scaled to the
        // icon's final size.
        center[0] = Math.round((mParams.transX + mPreviewOffsetX + mParams.scale * mIntrinsicIconSize / 2) * finalScale);
        center[1] = Math.round((mParams.transY + mPreviewOffsetY + mParams.scale * mIntrinsicIconSize / 2) * finalScale);
        to.offset(center[0] - dragView.getMeasuredWidth() / 2, center[1] - dragView.getMeasuredHeight() / 2);
        // Items that land in a visible slot end half transparent; the others fade out fully.
        float finalAlpha = index < NUM_ITEMS_IN_PREVIEW ? 0.5f : 0f;
        float scale = mParams.scale * finalScale;
        dragLayer.animateView(dragView, from, to, finalAlpha, scale, scale, 400, new DecelerateInterpolator(2),
                new AccelerateInterpolator(2), onCompleteRunnable, DragLayer.ANIMATION_END_DISAPPEAR, null);
    }

    @Override
    public void animateFirstItem(final Drawable d, int duration, AnimatorListenerAdapter onCompleteListener) {
        computePreviewDrawingParams(d);
        final FolderPreviewStyleProvider$PreviewItemDrawingParams finalParams = computePreviewItemDrawingParams(0, null);
        // d must be non-null, because its intrinsic size is read here. The start position centres
        // it at scale 1 in the preview area, relative to the same origin that drawPreviewItem
        // offsets.
        final float transX0 = (mAvailableSpaceInPreview - d.getIntrinsicWidth()) / 2f;
        final float transY0 = (mAvailableSpaceInPreview - d.getIntrinsicHeight()) / 2f;
        mAnimParams.drawable = d;
        ValueAnimator va = ValueAnimator.ofFloat(0f, 1f);
        va.addUpdateListener(animation -> {
            float progress = (Float) animation.getAnimatedValue();
            // Moves linearly from the centred start to slot 0, and each update invalidates the
            // icon so drawPreviewItems repaints mAnimParams.
            mAnimParams.transX = transX0 + progress * (finalParams.transX - transX0);
            mAnimParams.transY = transY0 + progress * (finalParams.transY - transY0);
            mAnimParams.scale = 1f + progress * (finalParams.scale - 1f);
            mFolderIcon.invalidate();
        });
        va.addListener(new Folder$10(2, this, onCompleteListener));
        va.setDuration(duration);
        va.start();
    }
}
