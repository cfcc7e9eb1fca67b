/*
 * Draws a rounded download button whose look follows state and progress. setState starts or stops
 * three looping dot animators and jumps the fill to full when finished. setProgress clamps the
 * value and animates the drawn fill, stored in maxWidth[0], towards it. The animator listeners
 * write into animatedValues and maxWidth. onDraw reads them, together with state, to paint the
 * background, the clipped fill and the text or dots.
 */
package com.liveeffectlib.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.widget3.AnimatorUpdateDispatcher;
import app.widget3.DownloadProgressUpdateListener;

/**
 * Download button that fills with the download progress. State 0 shows currentText, 1 the
 * progress, 2 three waiting dots and 3 finishedText on a full bar.
 */
public class DownloadProgressButton extends View {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_WAITING = 2;
    public static final int STATE_FINISHED = 3;

    public String currentText = "Download";
    public String finishedText = "Open";
    public int progress;
    public int state;
    /** Dot offsets of the waiting state, driven by AnimatorUpdateDispatcher. */
    public final float[] animatedValues = new float[3];
    /** maxWidth[0] is the drawn fill fraction, animated towards the progress. */
    public final float[] maxWidth = new float[1];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private ValueAnimator fillAnimator;
    private final ValueAnimator[] dotAnimators = new ValueAnimator[3];
    public int barColor = 0xFF2979FF;
    public int backColor = 0xFFE3ECFF;

    public DownloadProgressButton(Context context) {
        this(context, null);
    }

    public DownloadProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setState(int state) {
        // Setting the same state again returns here, so the waiting animators are never started
        // twice.
        if (this.state == state) {
            return;
        }
        this.state = state;
        if (state == STATE_WAITING) {
            for (int i = 0; i < dotAnimators.length; i++) {
                // Each dot pulses from 1 to 0.3 and back over 600 ms, starting 0, 150 and 300 ms
                // apart so the dots pulse in turn. It repeats until stopDots cancels it.
                ValueAnimator animator = ValueAnimator.ofFloat(1f, 0.3f, 1f);
                animator.setDuration(600);
                animator.setStartDelay(i * 150L);
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.addUpdateListener(new AnimatorUpdateDispatcher(i, 0, this));
                dotAnimators[i] = animator;
                animator.start();
            }
        } else {
            // Any other state stops the dots; the loop skips slots that are already empty.
            stopDots();
        }
        if (state == STATE_FINISHED) {
            // Finishing jumps straight to a full bar instead of animating.
            progress = 100;
            maxWidth[0] = 1f;
        }
        invalidate();
    }

    private void stopDots() {
        for (int i = 0; i < dotAnimators.length; i++) {
            if (dotAnimators[i] != null) {
                dotAnimators[i].cancel();
                dotAnimators[i] = null;
            }
        }
    }

    public void setProgress(int progress) {
        // The value is clamped to 0..100, so 150 shows 100 and -5 shows 0.
        this.progress = Math.max(0, Math.min(100, progress));
        if (fillAnimator != null) {
            // Any running fill animation is cancelled first, so two animators never write
            // maxWidth[0] at once.
            fillAnimator.cancel();
        }
        // Starts from the fill now drawn; for example, moving from 40 to 60 slides from 0.4 to 0.6
        // over 200 ms.
        fillAnimator = ValueAnimator.ofFloat(maxWidth[0], this.progress / 100f);
        fillAnimator.setDuration(200);
        fillAnimator.addUpdateListener(new DownloadProgressUpdateListener(this, 0));
        fillAnimator.start();
    }

    /** Shows text followed by the percentage while downloading. */
    public void setProgress(String text, float percent) {
        currentText = text;
        if (state != STATE_DOWNLOADING) {
            // Switching to downloading also stops any waiting dots.
            setState(STATE_DOWNLOADING);
        }
        // The percentage is truncated, so 42.9 shows as 42.
        setProgress((int) percent);
    }

    public void updateProgress(String text, float percent) {
        setProgress(text, percent);
    }

    public void invalidate(String text, float percent) {
        setProgress(text, percent);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The dot animators repeat forever, so they are cancelled when the view leaves the window.
        stopDots();
        if (fillAnimator != null) {
            fillAnimator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        float radius = h / 2f;
        rect.set(0, 0, w, h);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(backColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // The normal state always draws an empty bar and the finished state a full one.
        // Downloading and waiting both draw the animated fill, so waiting keeps the last progress
        // shown.
        float fill = state == STATE_FINISHED ? 1f : (state == STATE_NORMAL ? 0f : maxWidth[0]);
        if (fill > 0f) {
            canvas.save();
            // Clipping to the fill width keeps the rounded ends of the full shape; for example, a
            // fill of 0.5 shows the left half of the pill.
            canvas.clipRect(0, 0, w * fill, h);
            paint.setColor(barColor);
            canvas.drawRoundRect(rect, radius, radius, paint);
            canvas.restore();
        }
        // Shifts the baseline so the text's ascent-to-descent span is centred on the view's
        // height.
        float baseline = h / 2f - (paint.descent() + paint.ascent()) / 2f;
        // Once more than half the bar is filled, the centred text lies mostly on the bar colour,
        // so it switches to white.
        paint.setColor(fill > 0.5f ? Color.WHITE : barColor);
        if (state == STATE_WAITING) {
            float gap = h / 3f;
            for (int i = 0; i < 3; i++) {
                // The dots sit at the centre and one third of the height to either side. Each
                // radius is up to a tenth of the height, scaled by that dot's animated value.
                canvas.drawCircle(w / 2f + (i - 1) * gap, h / 2f, h / 10f * animatedValues[i], paint);
            }
        } else if (state == STATE_DOWNLOADING) {
            // Text and number are joined with nothing between them; for example, the text Loading
            // and 42 give Loading42%.
            canvas.drawText(currentText + progress + "%", w / 2f, baseline, paint);
        } else if (state == STATE_FINISHED) {
            canvas.drawText(finishedText, w / 2f, baseline, paint);
        } else {
            canvas.drawText(currentText, w / 2f, baseline, paint);
        }
    }
}
