/*
 * Lays out and paints up to four folder items as a 2x2 grid inside a folder icon preview, and
 * animates items into and across that grid. computePreviewDrawingParams fixes the scaled icon
 * size, the space the grid may fill and the grid offsets, and keeps them until the icon or total
 * size changes. computePreviewItemDrawingParams turns an item index into a translation and scale
 * from those values, and drawPreviewItem paints one drawable with them. On every draw,
 * drawPreviewItems first paints the views in mCurrentPageView shifted by mCurrentPageItemsTransX
 * when not on the first page, then paints the folder's own items or, while mAnimating is set, only
 * mAnimParams. Sizing must run before positions are computed, since positions read
 * mIntrinsicIconSize and mAvailableSpaceInPreview.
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

import app.util2.CommonUtils;

import com.model.x.launcher.R;

import java.util.ArrayList;

public final class FolderPreviewStyleProvider$FolderPreviewStyleGrid2Provider extends FolderPreviewStyleProvider {
    /**
     * Shared by every draw call so previewed icons are drawn with bitmap filtering and
     * anti-aliasing.
     */
    private static final PaintFlagsDrawFilter sPreviewFilter =
                    new PaintFlagsDrawFilter(0,
                                    Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);

    /**
     * Scratch rect that holds a drawable's bounds while drawPreviewItem draws it at the preview
     * size, so the bounds can be put back afterwards.
     */
    private final Rect mOldBounds = new Rect();
    /**
     * Edge length in pixels that the 2x2 grid may fill; two scaled icons side by side span exactly
     * this width.
     */
    private int mAvailableSpaceInPreview;
    /**
     * While true, drawPreviewItems skips the folder's items and draws only mAnimParams.
     */
    boolean mAnimating = false;

    /**
     * Last folder icon scale read in computePreviewDrawingParams; the tablet preview scale is
     * derived from it.
     */
    private float iconOtherScale = 1f;
    /**
     * Pixel offset added to every item's translation to place the grid inside the icon; it is set
     * together with mPreviewOffsetY.
     */
    private int mPreviewOffsetX;

    public FolderPreviewStyleProvider$FolderPreviewStyleGrid2Provider(FolderIcon folderIcon) {
        super(folderIcon);
    }

    /**
     * Gives other classes access to the params that drawPreviewItems uses for the single animated
     * item.
     */
    public static FolderPreviewStyleProvider$PreviewItemDrawingParams getAnimParams(
                    FolderPreviewStyleProvider$FolderPreviewStyleGrid2Provider provider) {
        return provider.mAnimParams;
    }

    /**
     * Icon edge length in pixels after the preview scale; drawables are drawn at this size before
     * the per-item scale is applied.
     */
    private int mIntrinsicIconSize;

    /**
     * Reused for every item, so no params object is allocated per frame.
     */
    private FolderPreviewStyleProvider$PreviewItemDrawingParams mParams =
                    new FolderPreviewStyleProvider$PreviewItemDrawingParams(0, 0,
                                    0, 0);

    private final FolderPreviewStyleProvider$PreviewItemDrawingParams mAnimParams =
                    new FolderPreviewStyleProvider$PreviewItemDrawingParams(0, 0,
                                    0, 0);
    private int mPreviewOffsetY;
    /**
     * Starts at -1 so the first computePreviewDrawingParams call always recomputes the cached
     * layout.
     */
    private int mTotalWidth = -1;

    @Override
    public final int getStyle() {
        // Style id for this 2x2 grid layout.
        return 2;
    }

    @Override
    public final int getPreviewBackground() {
        return R.drawable.portal_ring_inner_holo;
    }

    private void drawPreviewItem(Canvas canvas,
                                 FolderPreviewStyleProvider$PreviewItemDrawingParams
                                                 params) {
        // Item translation is relative to the grid, so the shared preview offsets move it into
        // icon coordinates.
        float tx = params.transX + mPreviewOffsetX;
        float ty = params.transY + mPreviewOffsetY;

        canvas.save();
        canvas.translate(tx, ty);
        canvas.scale(params.scale, params.scale);
        Drawable d = params.drawable;
        canvas.setDrawFilter(sPreviewFilter);

        if (d != null) {
            // Draw at the intrinsic size and restore the original bounds afterwards.
            Rect clipRect = d.getBounds();
            mOldBounds.set(clipRect);
            // Draws at mIntrinsicIconSize whatever the drawable's own bounds are; the canvas scale
            // then shrinks it to the grid cell.
            d.setBounds(0, 0, mIntrinsicIconSize, mIntrinsicIconSize);
            d.setFilterBitmap(true);

            // On later pages items slide sideways, so only the part still inside the grid is kept;
            // clip values are in unscaled drawable pixels, hence the division by params.scale.
            if (!isFirstPage) {
                // Clip the part of the item that has slid out of the preview area.
                int clipStartX = 0;
                int clipEndX = mIntrinsicIconSize;
                float insideMargin = mIntrinsicIconSize * 0.05f;
                // Example with size 40 and scale 1.25: the threshold is 50 + 2 = 52, and transX 60
                // overshoots by 8, giving clipEndX = 40 - (int)(8 / 1.25) = 34.
                if (params.transX > (int) (mIntrinsicIconSize * params.scale) + (int) (insideMargin)) {
                    // Calculate how many pixels need to be clipped at the end.
                    clipEndX = mIntrinsicIconSize
                                    - (int) ((params.transX - ((int) (mIntrinsicIconSize * params.scale)
                                                    + (int) (insideMargin)))
                                                    / params.scale);
                    // Avoid invisible.
                    clipEndX = Math.max(1, clipEndX);
                    // Avoid clipping inversely.
                    clipEndX = Math.max(clipEndX, clipStartX);
                } else if (params.transX < 0) {
                    // Calculate how many pixels need to be clipped at the start.
                    clipStartX = (int) (-params.transX / params.scale);
                    // Avoid invisible.
                    clipStartX = Math.min(clipEndX - 1, clipStartX);
                    // Avoid clipping inversely.
                    clipStartX = Math.max(0, clipStartX);
                }
                canvas.clipRect(clipStartX, 0, clipEndX, mIntrinsicIconSize);
            }
            d.draw(canvas);
            // Any color filter on the drawable is cleared after drawing, before its bounds are
            // restored.
            d.clearColorFilter();
            d.setBounds(mOldBounds);
        }
        canvas.restore();
    }

    @Override
    public final void animateDragView(DragLayer dragLayer, DragView dv,
                                      Rect srcRect, Rect to, float finalDVScale, int i,
                                      Runnable onCompleteRunnable) {
        int xPos[] = new int[2];
        // The drop target is the grid cell that index i occupies.
        mParams = computePreviewItemDrawingParams(i, mParams);
        mParams.transX += mPreviewOffsetX;
        float transX2 = mParams.transX;
        mParams.transY += mPreviewOffsetY;
        float transY2 = mParams.transY;
        // Half the scaled icon edge; icons are square, so it centers both axes.
        float width = mParams.scale * mIntrinsicIconSize / 2;
        xPos[0] = Math.round(transX2 + width);
        xPos[1] = Math.round(transY2 + width);
        float finalScale = mParams.scale;
        // The center is in unscaled icon coordinates, so it is multiplied by finalDVScale before
        // the drag view is centered on it by offsetting to.
        xPos[0] = Math.round(xPos[0] * finalDVScale);
        xPos[1] = Math.round(xPos[1] * finalDVScale);
        to.offset(xPos[0] - dv.getMeasuredWidth() / 2,
                        xPos[1] - dv.getMeasuredHeight() / 2);
        finalScale = finalScale * finalDVScale;
        // Animates the drag view into that cell over 400 ms with decelerating and accelerating
        // interpolators, then runs onCompleteRunnable.
        dragLayer.animateView(dv, srcRect, to, 0.5f, finalScale, finalScale, 400,
                        new DecelerateInterpolator(2), new AccelerateInterpolator(2),
                        onCompleteRunnable, 0, null);
    }

    @Override
    public final void computePreviewDrawingParams(int iconSize, int totalSize) {
        FolderIcon mFolderIcon = this.mFolderIcon;
        float scale = mFolderIcon.getFolderIconScale(mFolderIcon.getContext(),
                        mFolderIcon.mInfo);
        iconOtherScale = scale;
        // Icon size at folder scale only, used below to center the grid vertically.
        int iconSizeTemp = (int) (iconSize * scale);
        float previewScale = scale * FolderPreviewStyleProvider.ADJUST_SCALE_SIZE;
        // On tablets the preview scale is 0.6 of the folder scale instead of the ADJUST_SCALE_SIZE
        // factor.
        if (LauncherApplication.getContext().getResources().getBoolean(R.bool.is_tablet)) {
            previewScale = iconOtherScale * 0.6f;
        }
        iconSize = (int) (iconSize * previewScale);
        // The slide-away offset is reset on every call, at 1.2 times the scaled preview size.
        FolderPreviewStyleProvider.setSlideAwayOffset(
                        (int) (FolderIcon$FolderRingAnimator.sPreviewSize * previewScale * 1.2f));
        // Layout values are only recomputed when the scaled icon size or the total size changes.
        if (mIntrinsicIconSize != iconSize || this.mTotalWidth != totalSize) {
            mIntrinsicIconSize = iconSize;
            this.mTotalWidth = totalSize;
            mAvailableSpaceInPreview =
                            (int) ((FolderIcon$FolderRingAnimator.sPreviewSize
                                            - FolderIcon$FolderRingAnimator.sPreviewPadding * 2) * previewScale);

            int preOffY;
            // In landscape with a folder container of -100, the grid is centered in the preview
            // background view and that view's position is added.
            if (LauncherAppState.getInstance(mFolderIcon.getContext()).getDynamicGrid()
                            .getDeviceProfile().isLandscape && mFolderIcon.mFolder.mInfo.container ==
                    -100L) {
                float availableSpace = mAvailableSpaceInPreview * 1.0f;
                float itemsWidth = 2 * mIntrinsicIconSize;
                // The grid width here is (1.05 * itemsWidth) * (availableSpace / itemsWidth),
                // which is 1.05 times the available space, so the offset is half of what remains
                // of the background width.
                mPreviewOffsetX = (int) ((mFolderIcon.mPreviewBackground
                                                .getWidth() - (itemsWidth * 0.05f + itemsWidth)
                                                * (availableSpace / itemsWidth)) / 2.0f + mFolderIcon
                                                .mPreviewBackground.getX());
                preOffY = (int) ((iconSizeTemp - mAvailableSpaceInPreview) / 2 -
                                mIntrinsicIconSize
                                * 0.05f / 2.0f + (mFolderIcon
                                .mPreviewBackground.getY()
                                - mFolderIcon.getPaddingTop()));
            } else {
                // Two scaled icons span the available space and the gap adds 0.05 of the icon
                // size, so half the gap is subtracted to center the row; totalSize 120, space 100
                // and size 40 give 10 - 1 = 9.
                mPreviewOffsetX = (int) ((totalSize - mAvailableSpaceInPreview) / 2 -
                                mIntrinsicIconSize
                                * 0.05f / 2.0f);
                // The difference is halved with integer division before the fractional gap term is
                // subtracted.
                preOffY = (int) ((iconSizeTemp - mAvailableSpaceInPreview) / 2 -
                                mIntrinsicIconSize
                                * 0.05f / 2.0f);
            }
            mPreviewOffsetY = preOffY;
        }
    }

    @Override
    public final void drawPreviewItems(Canvas canvas) {
        FolderIcon mFolderIcon = this.mFolderIcon;
        // Custom icons show no item preview.
        if (mFolderIcon.mInfo.customIcon) {
            return;
        }
        Folder mFolder = mFolderIcon.mFolder;
        if (mFolder == null) {
            return;
        }
        // An empty folder still draws while animating so the item being added stays visible.
        if (mFolder.getItemCount() == 0 && !mAnimating) {
            return;
        }
        ArrayList<View> items = new ArrayList<View>();

        // Check whether the current page has some items to draw.
        FolderPagedView mContent = mFolder.mFolderPagedView;
        // Views of the page being shown are drawn shifted by mCurrentPageItemsTransX so they slide
        // with it.
        if (mContent != null && !isFirstPage) {
            ArrayList<View> currentApps =
                            FolderPreviewStyleProvider.mCurrentPageView;
            if (currentApps != null && currentApps.size() > 0) {
                ArrayList<View> currentPageView =
                                FolderPreviewStyleProvider.mCurrentPageView;
                int size = Math.min(currentPageView.size(), 4);
                // Sizing for these views comes from the first view's top compound drawable.
                computePreviewDrawingParams(((TextView) currentPageView.get(0))
                                .getCompoundDrawables()[1]);
                for (int i = 0; i < size; ++i) {
                    Drawable drw = ((TextView) currentPageView.get(i))
                                    .getCompoundDrawables()[1];
                    mParams = computePreviewItemDrawingParams(i, mParams);
                    mParams.drawable = drw;
                    mParams.transX += mCurrentPageItemsTransX;
                    drawPreviewItem(canvas, mParams);
                }
            }
        }
        // The folder's own items in reading order; each one's top compound drawable is the icon
        // drawn.
        items = mFolder.getItemsInReadingOrder();
        Drawable d;
        FolderPreviewStyleProvider$PreviewItemDrawingParams animParams = mAnimParams;

        // Sizing comes from the animated drawable while animating, otherwise from the first item;
        // with no items and no animation nothing is sized or drawn.
        if (mAnimating) {
            d = animParams.drawable;
            computePreviewDrawingParams(d);
        } else {
            if (items.size() > 0) {
                d = ((TextView) items.get(0)).getCompoundDrawables()[1];
                computePreviewDrawingParams(d);
            }
        }

        if (!mAnimating) {
            int size = Math.min(items.size(), 4);
            for (int i = 0; i < size; ++i) {
                d = ((TextView) items.get(i)).getCompoundDrawables()[1];
                mParams = computePreviewItemDrawingParams(i, mParams);
                mParams.drawable = d;
                // On later pages the folder's items sit one slide-away offset to the left of the
                // current page items, so they move in step with them.
                mParams.transX += isFirstPage ? 0 : mCurrentPageItemsTransX -
                                FolderPreviewStyleProvider.getSlideAwayOffset();
                drawPreviewItem(canvas, mParams);
            }
        } else {
            drawPreviewItem(canvas, animParams);
        }
    }

    @Override
    public final void animateFirstItem(
                    final Drawable d, final int duration, final AnimatorListenerAdapter onStart) {
        // Sizing must run first, since the target cell and the start position both use
        // mAvailableSpaceInPreview.
        computePreviewDrawingParams(d);
        // Passing null yields a new params object, so later draws through mParams do not overwrite
        // the target of index 0.
        final FolderPreviewStyleProvider$PreviewItemDrawingParams params =
                        computePreviewItemDrawingParams(0, null);

        // The start position centers the drawable's intrinsic size in the grid space; the int
        // difference is halved as an int.
        final float transX0 = (mAvailableSpaceInPreview - d.getIntrinsicWidth()) / 2;
        final float transY0 = (mAvailableSpaceInPreview - d.getIntrinsicHeight()) / 2
                        + mFolderIcon.mFolderName.getPaddingTop() / 2;
        // drawPreviewItems draws mAnimParams while animating, so it needs this drawable.
        mAnimParams.drawable = d;

        // Progress runs from 0 to 1 over duration; the update listener gets the start position and
        // the target cell, and a listener built with onStart is added as well.
        ValueAnimator va = ValueAnimator.ofFloat(0, 1);
        va.addUpdateListener(new FolderPreviewStyleProvider$FolderPreviewStyleGrid2Provider$1(this,
                        transX0, params, transY0, 0));
        va.addListener(new Folder$10(1, this, onStart));
        va.setDuration(duration);
        va.start();
    }

    public final void animateSlideAwayCurrent(boolean isRtl) {
        // In RTL the animator runs from 0 to 0 for 100 ms, so its value does not change; otherwise
        // it runs from 0 to the slide-away offset over 500 ms.
        if (isRtl) {
            ValueAnimator va = ValueAnimator.ofFloat(0, 0);
            va.addUpdateListener(new Folder$16(this, 3));
            va.addListener(new CellLayout$5(this, 3));
            va.setDuration(100);
            va.start();
        } else {
            ValueAnimator va = ValueAnimator.ofFloat(0, FolderPreviewStyleProvider.getSlideAwayOffset());
            va.addUpdateListener(new Folder$18(this, 2));
            va.addListener(new DragLayer$5(this, 3));
            va.setDuration(500);
            va.start();
        }
    }

    public final FolderPreviewStyleProvider$PreviewItemDrawingParams
    computePreviewItemDrawingParams(int index, FolderPreviewStyleProvider$PreviewItemDrawingParams params) {
        float transX;
        float transY;
        // The scale is chosen so two icons side by side fill the space; space 100 and size 40 give
        // 1.25.
        float aspectRatio = mAvailableSpaceInPreview * 1.0f / (2 * mIntrinsicIconSize);
        // Indexes 0 to 3 fill the grid row by row, with column index%2 and row index/2, each step
        // being one scaled icon plus a gap of 0.05 icon size; index 3 with the numbers above gives
        // transX 50 + 2 = 52, and transY the same plus the name's top padding.
        if (index < 4) {
            int column = index % 2;
            int row = index / 2;
            transX = (column) * (aspectRatio) * mIntrinsicIconSize +
                    (column) * 0.05f * mIntrinsicIconSize;
            FolderIcon mFolderIcon = this.mFolderIcon;
            transY = row * aspectRatio * mIntrinsicIconSize + mFolderIcon.mFolderName
                    .getPaddingTop() +
                    (row) * 0.05f * mIntrinsicIconSize;
        } else {
            // Indexes of 4 or more all share one position from CommonUtils.divideOffset, used for
            // both axes, with half the name padding added to y.
            transX = CommonUtils.divideOffset(aspectRatio,
                    mIntrinsicIconSize, mAvailableSpaceInPreview, 2.0f);
            transY = CommonUtils.divideOffset(aspectRatio,
                    mIntrinsicIconSize, mAvailableSpaceInPreview, 2.0f)
                                    + mFolderIcon.mFolderName.getPaddingTop() / 2;
        }
        // A null params gets a new object; otherwise the given one is filled and returned, so
        // callers may reuse it. overlayAlpha is always 255 here.
        if (params == null) {
            params = new FolderPreviewStyleProvider$PreviewItemDrawingParams(
                            transX, transY, aspectRatio, 255);
        } else {
            params.transX = transX;
            params.transY = transY;
            params.scale = aspectRatio;
            params.overlayAlpha = 255;
        }
        return params;
    }
}
