/*
 * Shows a copy of a region of a source bitmap, drawn at natural size, moved over the DragLayer
 * only by translation so that the registration point stays under the finger. show attaches it and
 * starts a 150 ms animator after the next frame. setAnimationProgress grows the scale from the
 * initial scale by mScaleDelta as progress goes from 0 to 1. remove detaches it.
 */
package com.jallevia.launcher;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

/** The picture of a dragged item that follows the finger over the {@link DragLayer}. */
public class DragView extends View {
    private Bitmap mBitmap;
    private final Paint mPaint;
    private final int mRegistrationX;
    private final int mRegistrationY;
    private Rect mDragRegion;
    private final DragLayer mDragLayer;
    private boolean mHasDrawn;
    private final float mInitialScale;
    private final float mScaleDelta;
    private float mAnimationProgress;
    private final ValueAnimator mAnim;

    public DragView(Launcher launcher, Bitmap bitmap, int registrationX, int registrationY,
                    int left, int top, int width, int height, final float initialScale) {
        super(launcher);
        mDragLayer = launcher.getDragLayer();
        mInitialScale = initialScale;
        // At full progress the image becomes 12 px wider: a width of 48 gives 60 / 48 = 1.25, so
        // the delta is 0.25.
        float scale = (width + 12f) / width;
        mScaleDelta = scale - 1f;
        setScaleX(initialScale);
        setScaleY(initialScale);
        mAnim = ValueAnimator.ofFloat(0f, 1f);
        mAnim.setDuration(150);
        mAnim.addUpdateListener(new Folder$16(this, 2));
        // The drag region starts as the whole copy; getVisualCenter uses its width and height.
        mBitmap = Bitmap.createBitmap(bitmap, left, top, width, height);
        mDragRegion = new Rect(0, 0, width, height);
        mRegistrationX = registrationX;
        mRegistrationY = registrationY;
        // Measured at once, so measured sizes are valid before layout; animateView reads them on
        // every frame. onMeasure ignores the specs and uses the bitmap size.
        int ms = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        measure(ms, ms);
        mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    }

    /** Scales the view up as the pick-up animation advances from 0 to 1. */
    static void setAnimationProgress(DragView dragView, float progress) {
        dragView.mAnimationProgress = progress;
        // Example: initial scale 1, delta 0.25 and progress 0.5 give 1.125.
        float scale = dragView.mInitialScale + dragView.mScaleDelta * progress;
        dragView.setScaleX(scale);
        dragView.setScaleY(scale);
        dragView.invalidate();
    }

    public float getInitialScale() {
        return mInitialScale;
    }

    public boolean hasDrawn() {
        return mHasDrawn;
    }

    public int getDragRegionLeft() {
        return mDragRegion.left;
    }

    public int getDragRegionTop() {
        return mDragRegion.top;
    }

    public int getDragRegionWidth() {
        return mDragRegion.width();
    }

    public int getDragRegionHeight() {
        return mDragRegion.height();
    }

    public void setDragRegion(Rect r) {
        mDragRegion = r;
    }

    public Rect getDragRegion() {
        return mDragRegion;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(mBitmap.getWidth(), mBitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // hasDrawn reports whether this has run at least once.
        mHasDrawn = true;
        canvas.drawBitmap(mBitmap, 0.0f, 0.0f, mPaint);
    }

    /** Adds the view to the drag layer with its registration point at (touchX, touchY). */
    public void show(int touchX, int touchY) {
        // Params x and y stay 0, so onLayout puts the view at the layer origin and translation
        // alone sets its position: touch (300, 500) with registration (40, 40) gives (260, 460).
        DragLayer.LayoutParams lp = new DragLayer.LayoutParams(0, 0);
        lp.width = mBitmap.getWidth();
        lp.height = mBitmap.getHeight();
        lp.customPosition = true;
        setLayoutParams(lp);
        mDragLayer.addView(this);
        setTranslationX(touchX - mRegistrationX);
        setTranslationY(touchY - mRegistrationY);
        // Posting starts the pick-up animation only after the view has been attached.
        post(mAnim::start);
    }

    public void cancelAnimation() {
        if (mAnim.isRunning()) {
            mAnim.cancel();
        }
    }

    /** Moves the view so that its registration point is at (touchX, touchY). */
    public void move(int touchX, int touchY) {
        setTranslationX(touchX - mRegistrationX);
        setTranslationY(touchY - mRegistrationY);
    }

    public void remove() {
        // Removal happens only while the view has a parent, so calling this twice is harmless.
        if (getParent() != null) {
            mDragLayer.removeView(this);
        }
    }
}
