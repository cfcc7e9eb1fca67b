package com.jallevia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Listener that finishes the non-reveal close of the apps tab host back to the workspace. It hides
 * the host and reports the transition end to both views with the animated flag. It moves the host
 * one full width to the right and runs the optional callback. It sends the closed notification
 * only when the target state is NORMAL, then refreshes the page scroll.
 */
final class Launcher$82
    extends AnimatorListenerAdapter
{
    final AppsCustomizeTabHost fromView;
    final Workspace$State toState;
    final Runnable onCompleteRunnable;
    final View toView;
    final Launcher launcher;
    final boolean animated;

    public Launcher$82(Launcher launcher1, AppsCustomizeTabHost appscustomizetabhost, boolean flag, Workspace workspace, Runnable runnable, Workspace$State state)
    {
        super();
        launcher = launcher1;
        fromView = appscustomizetabhost;
        animated = flag;
        toView = workspace;
        onCompleteRunnable = runnable;
        toState = state;
    }

    public final void onAnimationEnd(Animator animator)
    {
        fromView.setVisibility(View.GONE);
        launcher.dispatchOnLauncherTransitionEnd(fromView, animated, true);
        launcher.dispatchOnLauncherTransitionEnd(toView, animated, true);
        // The host is left shifted to the right by its own width; the opening listener resets
        // translationX to 0 when it starts.
        fromView.setTranslationX(fromView.getWidth());
        if(onCompleteRunnable != null)
            onCompleteRunnable.run();
        // Transitions to any other state keep the apps view counted as open.
        if(toState == Workspace$State.NORMAL)
            Launcher.onAppsCustomizeClosed(launcher);
        launcher.mAppsCustomizeContent.updateCurrentPageScroll();
    }
}
