package com.midelor.launcherguide;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.model.x.launcher.R;

import app.gallery.ui.AnimationEndListener;
import app.notificationtoolbar.GuideAnimatorListener;
import app.tabanim.TabAnimCallback;

/**
 * Animated picture shown by the set-default guide: a phone desktop that shrinks, then slides up,
 * while its foreground switches through the guide's three steps. The guide activity starts
 * {@link #animator} once per remaining repeat.
 */
public class GuideSetDefaultView extends FrameLayout {
    /** The phone desktop that is scaled and moved by the animation. */
    public final FrameLayout desktopView;
    /** Background of the desktop; the guide listener resets it to the "scroll off" picture. */
    public final View scrollBackground;
    /** Foreground of the desktop, switched to the picture of the current guide step. */
    public final View foregroundView;
    /** Full guide animation; null only while it is being built. */
    public AnimatorSet animator;
    /** How many more times the guide animation may start. */
    public int pendingCount = 3;

    public GuideSetDefaultView(Context context) {
        this(context, null);
    }

    public GuideSetDefaultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int size = (int) (240 * getResources().getDisplayMetrics().density);
        desktopView = new FrameLayout(context);
        addView(desktopView, new LayoutParams(size, size, Gravity.CENTER));
        scrollBackground = new View(context);
        scrollBackground.setBackgroundResource(R.drawable.guide_set_default_desktop_scroll_off);
        desktopView.addView(scrollBackground, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        foregroundView = new View(context);
        foregroundView.setBackgroundResource(R.drawable.guide_set_default_desktop_foreground);
        desktopView.addView(foregroundView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        animator = buildAnimator(size);
    }

    private AnimatorSet buildAnimator(int size) {
        AnimatorSet shrink = new AnimatorSet();
        shrink.playTogether(
                ObjectAnimator.ofFloat(desktopView, View.SCALE_X, 1f, 0.8f),
                ObjectAnimator.ofFloat(desktopView, View.SCALE_Y, 1f, 0.8f));
        shrink.setDuration(500);
        shrink.addListener(new AnimationEndListener(this, 2));

        ObjectAnimator slide = ObjectAnimator.ofFloat(desktopView, View.TRANSLATION_Y, 0f, -size / 6f);
        slide.setDuration(500);
        slide.setStartDelay(300);
        slide.addListener(new TabAnimCallback(this, 2));

        AnimatorSet set = new AnimatorSet();
        set.playSequentially(shrink, slide);
        set.addListener(new GuideAnimatorListener(this, 1));
        return set;
    }

    @Override
    protected void onDetachedFromWindow() {
        pendingCount = 0;
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
