/*
 * Lays out and draws a folder icon preview of up to nine items in three columns and three rows,
 * and runs the preview's animations. computePreviewDrawingParams fixes the icon size and the
 * offsets that centre the grid, recomputing only when sizes change.
 * computePreviewItemDrawingParams turns an index into a translation and scale, and drawPreviewItem
 * applies them to a canvas. drawPreviewItems draws the folder's first nine items, and away from
 * the first page also the outgoing page's items, shifted by mCurrentPageItemsTransX. While
 * mAnimating is set it draws only mAnimParams, which animateFirstItem's listener moves, and
 * mParams is scratch state overwritten for each item.
 */
package com.jallevia.launcher;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.model.x.launcher.R;

import java.util.ArrayList;

/**
 * Draws a folder icon preview as up to nine item icons in a grid of three rows and three columns,
 * and animates the first item in and the current page sliding away.
 */
public final class FolderPreviewStyleProvider$FolderPreviewStyleGrid3Provider extends FolderPreviewStyleProvider {

    /**
     * Applied to every item canvas so scaled icons are drawn anti-aliased and with bitmap
     * filtering.
     */
    private static final PaintFlagsDrawFilter sPreviewFilter =
            new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * Side of the square the grid fits in: the ring preview size minus its padding on both sides,
     * times the folder icon scale.
     */
    private int mAvailableSpaceInPreview;

    /**
     * Size each drawable's bounds are set to before the per-item scale is applied.
     */
    private int mIntrinsicIconSize;
    private int mPreviewOffsetX;
    private int mPreviewOffsetY;

    /**
     * While set, drawPreviewItems draws only mAnimParams instead of the folder's items.
     */
    boolean mAnimating = false;
    private FolderPreviewStyleProvider$PreviewItemDrawingParams mParams = new FolderPreviewStyleProvider$PreviewItemDrawingParams(0, 0, 0, 0);
    private final FolderPreviewStyleProvider$PreviewItemDrawingParams mAnimParams = new FolderPreviewStyleProvider$PreviewItemDrawingParams(0, 0, 0, 0);
    /**
     * Starts at -1 so the first sizing call always computes the offsets.
     */
    private int mTotalWidth = -1;
    private float iconOtherScale = 1;

    /**
     * Holds a drawable's own bounds while it is drawn at preview size, because the same drawable
     * belongs to the item's TextView; they are restored after drawing.
     */
    private final Rect mOldBounds = new Rect();

    public FolderPreviewStyleProvider$FolderPreviewStyleGrid3Provider(FolderIcon icon) {
        super(icon);
    }

    public static FolderPreviewStyleProvider$PreviewItemDrawingParams getAnimParams(FolderPreviewStyleProvider$FolderPreviewStyleGrid3Provider styleprovider) {
        return styleprovider.mAnimParams;
    }

    private void drawPreviewItem(Canvas canvas, FolderPreviewStyleProvider$PreviewItemDrawingParams params) {
        // The grid offset is added here, so params carry only the position inside the grid.
        float transX = (float) params.transX + mPreviewOffsetX;
        float transY = (float) params.transY + mPreviewOffsetY;
        Drawable d = params.drawable;

        canvas.save();
        canvas.translate(transX, transY);
        canvas.scale(params.scale, params.scale);
        canvas.setDrawFilter(sPreviewFilter);

        if (d != null) {
            d.copyBounds(mOldBounds);
            d.setBounds(0, 0, mIntrinsicIconSize, mIntrinsicIconSize);
            d.setFilterBitmap(true);

            // While paging, clip the part of the icon that lies outside the preview area
            if (!isFirstPage) {
                int clipLeft = 0;
                int fullWidth = mIntrinsicIconSize;
                int paddingX = (int) (mIntrinsicIconSize * 0.03f) * 2;
                int iconWidth = paddingX + (int) (mIntrinsicIconSize * params.scale) * 2;

                // Clip limits are in unscaled icon units, since the canvas is already scaled. For
                // icon size 100 and scale 0.5, iconWidth is 6 + 50 * 2 = 106. At transX 126 the
                // right edge is cut to 100 - 20 / 0.5 = 60, and at transX -10 clipLeft becomes 20.
                if (params.transX > iconWidth) {
                    int deltaWidth = (int) ((params.transX - iconWidth) / params.scale);
                    fullWidth = Math.max(1, fullWidth - deltaWidth);
                } else if (params.transX < 0) {
                    clipLeft = (int) (-params.transX / params.scale);
                    clipLeft = Math.max(0, Math.min(fullWidth - 1, clipLeft));
                }
                canvas.clipRect(clipLeft, 0, fullWidth, mIntrinsicIconSize);
            }
            d.draw(canvas);
            d.clearColorFilter();
            // The bounds are restored so the item's own view keeps its size.
            d.setBounds(mOldBounds);
        }
        canvas.restore();
    }

    @Override
    public final void animateDragView(DragLayer dragLayer, DragView dragView, Rect from, Rect to, float finalScale, int currentPage, Runnable onCompleteRunnable) {
        int[] center = new int[2];

        // The target is the centre of the slot whose index is currentPage, in icon coordinates,
        // multiplied by finalScale; the to rect is then shifted so the drag view's centre lands
        // there. mParams is left offset, and later draws recompute it.
        mParams = computePreviewItemDrawingParams(currentPage, mParams);
        mParams.transX += mPreviewOffsetX;
        mParams.transY += mPreviewOffsetY;
        float offsetX = mParams.transX + (mParams.scale * mIntrinsicIconSize) / 2;
        float offsetY = mParams.transY + (mParams.scale * mIntrinsicIconSize) / 2;

        center[0] = Math.round(offsetX);
        center[1] = Math.round(offsetY);

        float scale = mParams.scale;
        center[0] = Math.round(finalScale * center[0]);
        center[1] = Math.round(finalScale * center[1]);

        to.offset(center[0] - dragView.getMeasuredWidth() / 2,
                center[1] - dragView.getMeasuredHeight() / 2);

        // The view ends half transparent, at the slot's item scale times finalScale.
        float finalAlpha = 0.5f;
        float finalScaleDrag = scale * finalScale;
        dragLayer.animateView(dragView, from, to, finalAlpha, finalScaleDrag, finalScaleDrag,
                400, new DecelerateInterpolator(2), new AccelerateInterpolator(2),
                onCompleteRunnable, 0, null);
    }

    @Override
    public final void computePreviewDrawingParams(int drawableSize, int totalSize) {
        // Icon size is the drawable size times a factor: ADJUST_SCALE_SIZE times the folder icon
        // scale, or 0.6 times that scale on tablets. A 100 px drawable at scale 1 on a tablet
        // gives 60.
        float scale = mFolderIcon.getFolderIconScale(mFolderIcon.getContext(), mFolderIcon.mInfo);
        iconOtherScale = scale;
        int strokeWidth = (int) (drawableSize * iconOtherScale);
        float factor = FolderPreviewStyleProvider.ADJUST_SCALE_SIZE * iconOtherScale;
        boolean isTabLet = LauncherApplication.getContext().getResources().getBoolean(R.bool.is_tablet);
        if (isTabLet) {
            factor = 0.6f * iconOtherScale;
        }
        int previewSize = (int) (drawableSize * factor);
        // The scaled ring size is 1.2 times the ring preview size times the same factor.
        int strokeWidthPreviewSize = (int) ((FolderIcon$FolderRingAnimator.sPreviewSize * factor) * 1.2f);
        setScaledPreviewSize(strokeWidthPreviewSize);

        // Offsets are recomputed only when the icon size or the total width changes.
        if ((mIntrinsicIconSize != previewSize) || (mTotalWidth != totalSize)) {
            mIntrinsicIconSize = previewSize;
            mTotalWidth = totalSize;
            mAvailableSpaceInPreview = (int) ((FolderIcon$FolderRingAnimator.sPreviewSize - 2 * FolderIcon$FolderRingAnimator.sPreviewPadding) * iconOtherScale);
            boolean isLandscape = LauncherAppState.getInstance(mFolderIcon.getContext()).getDynamicGrid().getDeviceProfile().isLandscape;
            // In landscape and for container -100, the grid is centred in mPreviewBackground and
            // offset by its position, instead of being centred in the total width.
            if (isLandscape && mFolderIcon.mFolder.mInfo.container == -100L) {

                float itemScale = (0.72f * mAvailableSpaceInPreview) / (mIntrinsicIconSize * 3);;
                int col = 3;
                float iconX = ((col * mIntrinsicIconSize * 0.03f) + (col * mIntrinsicIconSize)) * itemScale;

                float widthAndHeightSubtraction = mFolderIcon.mPreviewBackground.getWidth() - iconX;

                float heightOffsetCenter = widthAndHeightSubtraction / 2.0f;

                float offsetFromParentView = mFolderIcon.mPreviewBackground.getX();
                mPreviewOffsetX = (int) (offsetFromParentView + heightOffsetCenter);



                // Vertical slack is strokeWidth minus three item heights and the two gaps (6% of
                // the icon size), halved, then shifted by the background's top minus the icon's
                // top padding.
                float subtract = strokeWidth - 3 * (mAvailableSpaceInPreview * 0.72f / 3) - (mIntrinsicIconSize * 0.06f);

                float heightOffset = subtract / 2;

                float offsetY = mFolderIcon.mPreviewBackground.getY() - mFolderIcon.getPaddingTop();

                mPreviewOffsetY = (int) (heightOffset + offsetY);
            } else {
                float paddingFactor = 0.06f;
                // itemWidth equals the icon size times the item scale from
                // computePreviewItemDrawingParams, and 6% of the icon size covers the two 3% gaps,
                // so the grid is centred. Space 100, icon 60 and width 120 give an item width of
                // 24, a remainder of 120 - 72 - 3.6 = 44.4 and an offset of 22.
                float itemWidth = mAvailableSpaceInPreview * 0.72f / 3;
                float availableWidth = mTotalWidth - 3 * itemWidth - mIntrinsicIconSize * paddingFactor;
                float myDivide = availableWidth / 2;
                mPreviewOffsetX = (int) (myDivide);

                mPreviewOffsetY = (int) ((strokeWidth - itemWidth * 3 - mIntrinsicIconSize * 0.06f) / 2.0f);

            }


        }
    }


    @Override
    public final void drawPreviewItems(Canvas canvas) {
        // A folder with a custom icon draws no item previews.
        if (mFolderIcon.mInfo.customIcon) {
            return;
        }

        Folder folder = mFolderIcon.mFolder;
        if (folder == null) return;
        // Nothing is drawn for an empty folder unless the first-item animation is running.
        if (folder.getItemCount() == 0 && !mAnimating) return;

        ArrayList<View> views = new ArrayList<View>();

        FolderPagedView pagedView = folder.mFolderPagedView;
        // Away from the first page, the stored items of the outgoing page are drawn first, shifted
        // by mCurrentPageItemsTransX.
        if (pagedView != null && !isFirstPage && FolderPreviewStyleProvider.mCurrentPageView != null && FolderPreviewStyleProvider.mCurrentPageView.size() > 0) {
            views = FolderPreviewStyleProvider.mCurrentPageView;
            // At most nine items fit the 3x3 grid.
            final int length = Math.min(views.size(), 9);
            // The top compound drawable of the first item sizes the whole grid.
            Drawable d = ((TextView) views.get(0)).getCompoundDrawables()[1];
            computePreviewDrawingParams(d);
            for (int i = 0; i < length; i++) {
                d = ((TextView) views.get(i)).getCompoundDrawables()[1];
                mParams = computePreviewItemDrawingParams(i, mParams);
                mParams.drawable = d;
                mParams.transX += mCurrentPageItemsTransX;
                drawPreviewItem(canvas, mParams);
            }

        }

        views = folder.getItemsInReadingOrder();
        // While animating, the sizes follow the animated drawable, and only that drawable is
        // drawn.
        if (mAnimating) {
            Drawable d = mAnimParams.drawable;
            computePreviewDrawingParams(d);
        } else {

            if (views.size() > 0) {
                Drawable d = ((TextView) views.get(0)).getCompoundDrawables()[1];
                computePreviewDrawingParams(d);
            }
        }
        if (!mAnimating) {
            int length = Math.min(views.size(), 9);
            for (int i = 0; i < length; i++) {
                Drawable d = ((TextView) views.get(i)).getCompoundDrawables()[1];
                mParams = computePreviewItemDrawingParams(i, mParams);
                mParams.drawable = d;
                // Incoming items are displaced by the shift minus the slide offset: at a shift of
                // 0 they sit one offset away, and they reach their slots when the shift equals the
                // offset.
                mParams.transX += isFirstPage ? 0 : mCurrentPageItemsTransX - FolderPreviewStyleProvider.getSlideOffset();
                drawPreviewItem(canvas, mParams);
            }
        } else {
            drawPreviewItem(canvas, mAnimParams);
        }


    }

    @Override
    public final void animateFirstItem(final Drawable d, final int duration, final AnimatorListenerAdapter onCompleteRunnable) {
        computePreviewDrawingParams(d);

        FolderPreviewStyleProvider$PreviewItemDrawingParams params = computePreviewItemDrawingParams(0, null);
        // The item starts centred in the available space by its intrinsic size, lowered by half
        // the name's top padding, and ends at slot 0's params.
        final float offsetX = (mAvailableSpaceInPreview - d.getIntrinsicWidth()) / 2;
        final float offsetY = (mAvailableSpaceInPreview - d.getIntrinsicHeight()) / 2 + (mFolderIcon.mFolderName.getPaddingTop()) / 2;

        mAnimParams.drawable = d;
        ValueAnimator va = ValueAnimator.ofFloat(0, 1);
        // Type 0 makes the listener cast to this grid 3 class and update mAnimParams.
        va.addUpdateListener(new FolderPreviewStyleProvider$FolderPreviewStyleGrid3Provider$PreviewAnimatorListener(this, offsetX, params, offsetY, 0));
        va.addListener(new Launcher$DelegatingAnimatorListener(0, this, onCompleteRunnable));
        va.setDuration(duration);
        va.start();
    }

    @Override
    public final int getStyle() {
        // Style id 4 identifies this grid 3x3 layout.
        return 4;
    }

    public final void animateSlideAwayCurrent(boolean animSlideLeftFaster) {
        // The fast path runs 100 with an animator that stays at 0, so nothing shifts; otherwise
        // the animator runs 500 from 0 to the slide offset.
        final int duration = animSlideLeftFaster ? 100 : 500;
        ValueAnimator va = animSlideLeftFaster ? ValueAnimator.ofFloat(0, 0) : ValueAnimator.ofFloat(0, FolderPreviewStyleProvider.getSlideOffset());
        if (animSlideLeftFaster) {
            va.addUpdateListener(new Folder$16(this, 4));
            va.addListener(new FolderIcon$SlideAnimatorListener(this, 0));
        } else {
            va.addUpdateListener(new Folder$18(this, 3));
            va.addListener(new DragLayer$5(this, 4));
        }
        va.setDuration(duration);
        va.start();
    }

    public final FolderPreviewStyleProvider$PreviewItemDrawingParams computePreviewItemDrawingParams(int index, FolderPreviewStyleProvider$PreviewItemDrawingParams params) {
        int availableWidth = mAvailableSpaceInPreview;
        int intrinsicActualIconSize = mIntrinsicIconSize;

        int totalItemColW = 3 * intrinsicActualIconSize;
        // itemScale makes three icons span 72% of the available space. Space 100 and icon 60 give
        // 0.4, so index 4 (row 1, column 1) lands at x 24 + 1.8 = 25.8 and at y 25.8 plus the
        // name's top padding.
        float itemScale = (0.72f * availableWidth) / totalItemColW;

        float transX;
        float transY;

        if (index < 9) {
            int row = index / 3;
            int col = index % 3;

            transX = (col * intrinsicActualIconSize * itemScale + (col * intrinsicActualIconSize * 0.03f));

            transY = (row * intrinsicActualIconSize * itemScale) + mFolderIcon.mFolderName.getPaddingTop() + (row * intrinsicActualIconSize * 0.03f);
        } else {
            // Indexes past eight are centred in the available space.
            transX = (availableWidth - intrinsicActualIconSize * itemScale) / 2.0f;
            transY = (availableWidth - intrinsicActualIconSize * itemScale) / 2.0f + (mFolderIcon.mFolderName.getPaddingTop() / 2);
        }
        // A null params gets a new object; otherwise the given one is overwritten and returned.
        if (params == null) {
            params = new FolderPreviewStyleProvider$PreviewItemDrawingParams(transX, transY, itemScale, 255);
        } else {
            params.transX = transX;
            params.transY = transY;
            params.scale = itemScale;
            params.overlayAlpha = 255;
        }
        return params;
    }


    @Override
    public final int getPreviewBackground() {
        return R.drawable.portal_ring_inner_holo;
    }
}
