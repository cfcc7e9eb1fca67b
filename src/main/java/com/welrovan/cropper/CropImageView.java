/*
 * Stacks a FIT_CENTER ImageView and a CropOverlayView in one frame and keeps the overlay's window
 * matched to where the bitmap is drawn. Every change of bitmap, aspect ratio or view size
 * recomputes the fitted image rect in shownRect and re-centres the crop window in it.
 * getCroppedBitmap then maps the window from view pixels back to bitmap pixels, using the rect the
 * overlay holds. The overlay is added second, so it draws above the image and receives touches
 * first.
 */
package com.welrovan.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.welrovan.cropper.cropwindow.CropOverlayView;

/**
 * Shows an image fitted in the view with a crop window of fixed aspect ratio over it, and cuts
 * the part under the window out of the original.
 */
public class CropImageView extends FrameLayout {
    public final ImageView imageView;
    public final CropOverlayView cropOverlayView;
    public Bitmap bitmap;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        cropOverlayView = new CropOverlayView(context);
        addView(cropOverlayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        imageView.setImageBitmap(bitmap);
        updateWindow();
    }

    /**
     * Same as setImageBitmap; no scaling happens here.
     */
    public void scaleBitmap(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }

    public void setAspectRatio(int aspectX, int aspectY) {
        cropOverlayView.aspectX = aspectX;
        cropOverlayView.aspectY = aspectY;
        // Setting a ratio also turns fixing on, so initCropWindow applies it.
        cropOverlayView.fixAspectRatio = true;
        updateWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateWindow();
    }

    /** The rect the fitted image covers inside this view. */
    private Rect shownRect() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return new Rect();
        }
        // Mirrors FIT_CENTER, where the smaller scale fits both sides. For a 1080x1920 view and a
        // 2000x1000 bitmap, scale = min(0.54, 1.92) = 0.54. The image is then 1080x540 at left 0
        // and top (1920-540)/2 = 690.
        float scale = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
        int w = Math.round(bitmap.getWidth() * scale);
        int h = Math.round(bitmap.getHeight() * scale);
        int left = (getWidth() - w) / 2;
        int top = (getHeight() - h) / 2;
        return new Rect(left, top, left + w, top + h);
    }

    private void updateWindow() {
        Rect rect = shownRect();
        // Before layout, or without a bitmap, the rect is empty; the overlay then keeps its
        // previous window instead of getting a zero-size one.
        if (!rect.isEmpty()) {
            cropOverlayView.initCropWindow(rect);
            cropOverlayView.invalidate();
        }
    }

    /** The part of the original bitmap under the crop window. */
    public Bitmap getCroppedBitmap() {
        Rect shown = cropOverlayView.bitmapRect;
        if (bitmap == null || shown.isEmpty()) {
            return bitmap;
        }
        // One scale serves both axes because FIT_CENTER keeps the aspect ratio. Take a 2000x1000
        // bitmap shown at 1080x540 from top 690, with a 540 square window at left 270, top 690.
        // Then scale ≈ 1.852, x = round(270*1.852) = 500, y = 0, and w = h = 1000, which is the
        // centre square.
        float scale = bitmap.getWidth() / (float) shown.width();
        int x = Math.max(0, Math.round((cropOverlayView.cropRect.left - shown.left) * scale));
        int y = Math.max(0, Math.round((cropOverlayView.cropRect.top - shown.top) * scale));
        // Clamping to the bitmap's edges absorbs rounding overshoot; the Math.max(1, ...) below
        // keeps both sizes positive for createBitmap.
        int w = Math.min(bitmap.getWidth() - x, Math.round(cropOverlayView.cropRect.width() * scale));
        int h = Math.min(bitmap.getHeight() - y, Math.round(cropOverlayView.cropRect.height() * scale));
        return Bitmap.createBitmap(bitmap, x, y, Math.max(1, w), Math.max(1, h));
    }
}
