/*
 * Each factory method attaches one shared listener, so every animator it builds, or one passed to
 * cancelOnDestroyActivity, is recorded in a weak map while it runs. onDestroyActivity then cancels
 * whatever is still recorded. startAnimationAfterNextDraw defers a start to the view's next draw.
 */
package com.jallevia.launcher;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;

import java.util.HashSet;
import java.util.WeakHashMap;

/** Creates the launcher's animators and keeps track of the running ones. */
public final class LauncherAnimUtils {
    /**
     * Weak keys let an animator that nothing else references drop out without ending; the values
     * are always null, so only the keys matter.
     */
    static final WeakHashMap<Animator, Object> sAnimators = new WeakHashMap<Animator, Object>();
    static final Animator.AnimatorListener sEndAnimListener = new EndAnimListener();

    /** Keeps sAnimators to the animators that run. */
    private static final class EndAnimListener extends android.animation.AnimatorListenerAdapter {
        @Override
        public void onAnimationStart(Animator animation) {
            // Recording on start rather than on creation means an animator that never starts is
            // never cancelled here.
            sAnimators.put(animation, null);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            sAnimators.remove(animation);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            sAnimators.remove(animation);
        }
    }

    private LauncherAnimUtils() {
    }

    public static void cancelOnDestroyActivity(Animator a) {
        a.addListener(sEndAnimListener);
    }

    /** Starts animator after view's next draw, so the first frame is not dropped. */
    public static void startAnimationAfterNextDraw(final Animator animator, final View view) {
        view.getViewTreeObserver().addOnDrawListener(new LauncherAnimUtils$2(animator, view));
    }

    public static void onDestroyActivity() {
        // The keys are copied first because cancel() fires onAnimationCancel, which removes
        // entries from sAnimators; iterating the live key set would risk a
        // ConcurrentModificationException.
        HashSet<Animator> animators = new HashSet<Animator>(sAnimators.keySet());
        for (Animator a : animators) {
            if (a.isRunning()) {
                a.cancel();
            }
            // Removing here also clears entries that have stopped running but were not yet removed
            // by the listener.
            sAnimators.remove(a);
        }
    }

    public static AnimatorSet createAnimatorSet() {
        AnimatorSet anim = new AnimatorSet();
        // The listener is added before the set is returned, so the caller's start() is already
        // tracked.
        cancelOnDestroyActivity(anim);
        return anim;
    }

    public static ValueAnimator ofFloat(View target, float... values) {
        ValueAnimator anim = new ValueAnimator();
        anim.setFloatValues(values);
        cancelOnDestroyActivity(anim);
        return anim;
    }

    public static ObjectAnimator ofFloat(View target, String propertyName, float... values) {
        ObjectAnimator anim = new ObjectAnimator();
        anim.setTarget(target);
        anim.setPropertyName(propertyName);
        anim.setFloatValues(values);
        cancelOnDestroyActivity(anim);
        return anim;
    }

    public static ObjectAnimator ofPropertyValuesHolder(View target, PropertyValuesHolder... values) {
        ObjectAnimator anim = new ObjectAnimator();
        anim.setTarget(target);
        anim.setValues(values);
        cancelOnDestroyActivity(anim);
        return anim;
    }
}
