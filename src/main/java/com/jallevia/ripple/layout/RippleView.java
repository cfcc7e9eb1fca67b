/*
 * Starts a ripple on each finger-up, unless one is already running; it sees these both directly
 * and, through onInterceptTouchEvent, on touches aimed at child views. draw then advances a frame
 * counter, drawing a growing circle and posting an invalidate every 10 ms until 300 ms have
 * passed. At that point it clears the circle and calls the three listeners in field order.
 */
package com.jallevia.ripple.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import callbacks.OnCompleteCallback;
import ripple.RippleCompleteListener;

/**
 * A layout that answers a tap with a ripple spreading from the touch point; once the ripple has
 * finished, its listeners run, so the tap's action follows its feedback.
 */
public class RippleView extends RelativeLayout {
    /**
     * The delay between frames in milliseconds; with RIPPLE_DURATION at 300, the ripple lasts 30
     * frames.
     */
    private static final int FRAME_RATE = 10;
    private static final int RIPPLE_DURATION = 300;

    /** Told when the ripple has finished. */
    public RippleCompleteListener onRippleCompleteListener;
    /** Told when the ripple started by a click has finished. */
    public RippleCompleteListener onRippleClickListener;
    /** Run when the ripple has finished. */
    public OnCompleteCallback onCompleteCallback;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mX;
    private float mY;
    private int mTimer;
    private boolean mAnimationRunning;
    private float mRadiusMax;
    /**
     * Posted from draw to request the next frame.
     */
    private final Runnable mRunnable = this::invalidate;

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RippleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        setClickable(true);
        mPaint.setColor(0xffffffff);
        mPaint.setAlpha(60);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Forwards events headed for children so that a tap on a child still starts a ripple; the
        // running check in onTouchEvent stops a second ripple while one is in progress.
        onTouchEvent(event);
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && isEnabled() && !mAnimationRunning) {
            animateRipple(event.getX(), event.getY());
        }
        return super.onTouchEvent(event);
    }

    /** Starts a ripple at (x, y). */
    public void animateRipple(float x, float y) {
        mX = x;
        mY = y;
        // The radius that reaches the farthest corner: a tap at (50, 20) in a 200 by 100 view
        // takes 150 and 80, giving about 170.
        mRadiusMax = (float) Math.hypot(Math.max(x, getWidth() - x), Math.max(y, getHeight() - y));
        mTimer = 0;
        mAnimationRunning = true;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (!mAnimationRunning) {
            return;
        }
        // Once mTimer * 10 reaches 300 the animation stops; the final invalidate redraws the view
        // without the circle before the listeners run.
        if (RIPPLE_DURATION <= mTimer * FRAME_RATE) {
            mAnimationRunning = false;
            mTimer = 0;
            invalidate();
            onRippleFinished();
            return;
        }
        postDelayed(mRunnable, FRAME_RATE);
        // The radius grows linearly, so at mTimer 15 it is half of mRadiusMax.
        float fraction = (float) (mTimer * FRAME_RATE) / RIPPLE_DURATION;
        canvas.drawCircle(mX, mY, mRadiusMax * fraction, mPaint);
        mTimer++;
    }

    private void onRippleFinished() {
        if (onRippleCompleteListener != null) {
            onRippleCompleteListener.onComplete(this);
        }
        if (onRippleClickListener != null) {
            onRippleClickListener.onComplete(this);
        }
        if (onCompleteCallback != null) {
            onCompleteCallback.onComplete();
        }
    }
}
