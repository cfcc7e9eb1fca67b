/*
 * Runnable that starts the launcher's transition into the apps tab host if it is still the current
 * one. It first applies the given scale to the tab host, then reports the transition start to the
 * workspace and the tab host. It then schedules the state animation to begin after the tab host's
 * next draw.
 */
package com.jallevia.launcher;

import android.animation.AnimatorSet;
import android.view.View;

final class Launcher$77
    implements Runnable
{
    final AppsCustomizeTabHost toView;
    final float scale;
    final Launcher launcher;
    final AnimatorSet stateAnimation;
    final boolean animated;
    final View fromView;

    public Launcher$77(Launcher launcher1, AnimatorSet animatorset, AppsCustomizeTabHost appscustomizetabhost, float f, Workspace workspace, boolean flag)
    {
        super();
        launcher = launcher1;
        stateAnimation = animatorset;
        toView = appscustomizetabhost;
        scale = f;
        fromView = workspace;
        animated = flag;
    }

    public final void run()
    {
        // A replaced or cleared state animation makes this runnable do nothing, so an outdated
        // scale is never applied.
        if(Launcher.getStateAnimation(launcher) != stateAnimation)
            return;
        // The scale is applied before the start is dispatched, so the listeners and the first
        // drawn frame see the tab host at its starting size.
        Launcher.applyTransitionScale(launcher, toView, scale);
        View view = fromView;
        boolean flag = animated;
        launcher.dispatchOnLauncherTransitionStart(view, flag, false);
        launcher.dispatchOnLauncherTransitionStart(toView, flag, false);
        LauncherAnimUtils.startAnimationAfterNextDraw(Launcher.getStateAnimation(launcher), toView);
    }
}
