package com.jallevia.launcher;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;

import java.util.HashMap;

/**
 * The transitions between the desktop and the widgets list: the list fades and grows in over the
 * desktop, or out of it again.
 */
public class LauncherStateTransitionAnimation {
    public final Launcher mLauncher;
    public AnimatorSet mCurrentAnimation;

    public LauncherStateTransitionAnimation(Launcher launcher) {
        mLauncher = launcher;
    }

    public void startAnimationToWidgets(View widgetsView, boolean animated) {
        startAnimation(mLauncher.mWorkspace, widgetsView, animated, false, null);
    }

    public void startAnimationToWorkspace(View widgetsView, boolean animated, Runnable onComplete) {
        startAnimation(widgetsView, mLauncher.mWorkspace, animated, true, onComplete);
    }

    private void startAnimation(View fromView, View toView, boolean animated, boolean toWorkspace, Runnable onComplete) {
        if (mCurrentAnimation != null) {
            mCurrentAnimation.cancel();
        }
        View moving = toWorkspace ? fromView : toView;
        int duration = mLauncher.getResources().getInteger(R.integer.config_appsCustomizeZoomInTime);
        if (!animated) {
            moving.setAlpha(toWorkspace ? 0f : 1f);
            moving.setVisibility(toWorkspace ? View.GONE : View.VISIBLE);
            dispatchOnLauncherTransitionStart(fromView, false, toWorkspace);
            dispatchOnLauncherTransitionStart(toView, false, toWorkspace);
            mLauncher.dispatchOnLauncherTransitionEnd(fromView, false, toWorkspace);
            mLauncher.dispatchOnLauncherTransitionEnd(toView, false, toWorkspace);
            if (onComplete != null) {
                onComplete.run();
            }
            return;
        }
        moving.setVisibility(View.VISIBLE);
        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(moving,
                PropertyValuesHolder.ofFloat("alpha", toWorkspace ? 1f : 0f, toWorkspace ? 0f : 1f),
                PropertyValuesHolder.ofFloat("scaleX", toWorkspace ? 1f : 0.9f, toWorkspace ? 0.9f : 1f),
                PropertyValuesHolder.ofFloat("scaleY", toWorkspace ? 1f : 0.9f, toWorkspace ? 0.9f : 1f));
        anim.setDuration(duration);
        ValueAnimator step = ValueAnimator.ofFloat(0f, 1f).setDuration(duration);
        step.addUpdateListener(new Launcher$75(this, (android.view.ViewGroup) fromView, (android.view.ViewGroup) toView, 1));
        mCurrentAnimation = new AnimatorSet();
        mCurrentAnimation.playTogether(anim, step);
        mCurrentAnimation.addListener(new LauncherStateTransitionAnimation.EndListener(this, fromView, toView, moving,
                toWorkspace, onComplete));
        HashMap<View, Integer> layerViews = new HashMap<>();
        layerViews.put(moving, 1);
        new Launcher$73(this, mCurrentAnimation, null, animated, layerViews, 1).run();
        if (!toWorkspace) {
            // Once shown, the widgets list warns when no widget could be loaded.
            moving.postDelayed(new Launcher$57(4, this, moving), duration);
        }
    }

    public void dispatchOnLauncherTransitionStart(View v, boolean animated, boolean toWorkspace) {
        if (v != null) {
            mLauncher.dispatchOnLauncherTransitionStart(v, animated, toWorkspace);
        }
    }

    public void dispatchOnLauncherTransitionStep(float t, View v) {
        if (v != null) {
            Launcher.dispatchTransitionStep(mLauncher, v, t);
        }
    }

    /** Ends a transition: the list is hidden or kept, layers are dropped, both ends are told. */
    static final class EndListener extends android.animation.AnimatorListenerAdapter {
        private final LauncherStateTransitionAnimation mOwner;
        private final View mFrom;
        private final View mTo;
        private final View mMoving;
        private final boolean mToWorkspace;
        private final Runnable mOnComplete;

        EndListener(LauncherStateTransitionAnimation owner, View from, View to, View moving, boolean toWorkspace,
                Runnable onComplete) {
            mOwner = owner;
            mFrom = from;
            mTo = to;
            mMoving = moving;
            mToWorkspace = toWorkspace;
            mOnComplete = onComplete;
        }

        @Override
        public void onAnimationEnd(android.animation.Animator animation) {
            mMoving.setLayerType(View.LAYER_TYPE_NONE, null);
            if (mToWorkspace) {
                mMoving.setVisibility(View.GONE);
            }
            if (mFrom != null) {
                mOwner.mLauncher.dispatchOnLauncherTransitionEnd(mFrom, true, mToWorkspace);
            }
            if (mTo != null) {
                mOwner.mLauncher.dispatchOnLauncherTransitionEnd(mTo, true, mToWorkspace);
            }
            if (mOnComplete != null) {
                mOnComplete.run();
            }
            mOwner.mCurrentAnimation = null;
        }
    }
}
