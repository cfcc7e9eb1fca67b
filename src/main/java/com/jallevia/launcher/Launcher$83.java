/*
 * Update listener for closing the apps tab host toward the workspace. Each frame it sends reversed
 * progress, 1 minus the animated Float value, to both views. For example, a value of 0.8 is sent
 * as 0.2.
 */
package com.jallevia.launcher;

import android.animation.ValueAnimator;
import android.view.View;

final class Launcher$83
    implements android.animation.ValueAnimator.AnimatorUpdateListener
{
    final View fromView;
    final Launcher launcher;
    final View toView;

    public Launcher$83(Launcher launcher1, AppsCustomizeTabHost appscustomizetabhost, Workspace workspace)
    {
        super();
        launcher = launcher1;
        fromView = appscustomizetabhost;
        toView = workspace;
    }

    public final void onAnimationUpdate(ValueAnimator valueanimator)
    {
        // The reversal lets the same per-view step handlers serve the closing direction as they
        // count down toward 0.
        float f = 1.0F - ((Float)valueanimator.getAnimatedValue()).floatValue();
        Launcher.dispatchTransitionStep(launcher, fromView, f);
        Launcher.dispatchTransitionStep(launcher, toView, f);
    }
}
