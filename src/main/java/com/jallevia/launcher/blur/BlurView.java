/*
 * Gives a frame layout a BlurDrawable background and feeds it the view's on-screen position after
 * every layout. It also ties the drawable's provider listening to window attachment.
 */
package com.jallevia.launcher.blur;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.blur.BlurWallpaperProvider;

/**
 * A container whose background is the blurred wallpaper behind it; the owner creates that
 * background once the blur provider is ready.
 */
public class BlurView extends FrameLayout {
    private BlurDrawable mBlurDrawable;
    private final int[] mLocation = new int[2];

    public BlurView(Context context) {
        this(context, null);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void createBlurDrawable(BlurWallpaperProvider provider, float cornerRadius) {
        // The replaced drawable stops listening, so it is not left registered with the provider.
        if (mBlurDrawable != null) {
            mBlurDrawable.stopListening();
        }
        mBlurDrawable = new BlurDrawable(provider, cornerRadius, 1);
        // Lets wallpaper changes invalidate this view as well.
        mBlurDrawable.mOffsetUpdate = this;
        setBackground(mBlurDrawable);
        // When the view is not yet attached, onAttachedToWindow starts listening later.
        if (isAttachedToWindow()) {
            mBlurDrawable.startListening();
        }
        updatePosition();
    }

    private void updatePosition() {
        if (mBlurDrawable != null) {
            // Screen coordinates rather than parent-relative ones, since the drawable shifts the
            // wallpaper by screen position.
            getLocationOnScreen(mLocation);
            mBlurDrawable.setPositionX(mLocation[0]);
            mBlurDrawable.setPositionY(mLocation[1]);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mBlurDrawable != null) {
            mBlurDrawable.startListening();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mBlurDrawable != null) {
            mBlurDrawable.stopListening();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updatePosition();
    }
}
