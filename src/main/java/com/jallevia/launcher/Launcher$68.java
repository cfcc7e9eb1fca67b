/*
 * Listener that finishes closing the apps tab host and returning to the workspace. When the
 * animation ends it hides the tab host, then reports the transition end to both views with the
 * final flag set to true. It then runs the optional completion callback, tells the launcher the
 * apps view is closed and refreshes the page scroll.
 */
package com.jallevia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class Launcher$68
    extends AnimatorListenerAdapter
{
    final Launcher launcher;
    final View toView;
    final Runnable onCompleteRunnable;
    final View fromView;

    public Launcher$68(Launcher launcher, AppsCustomizeTabHost appscustomizetabhost, Workspace workspace, Runnable runnable)
    {
        super();
        this.launcher = launcher;
        fromView = appscustomizetabhost;
        toView = workspace;
        onCompleteRunnable = runnable;
    }

    public final void onAnimationEnd(Animator animator)
    {
        // The tab host is hidden before the end is dispatched, so the listeners already see it as
        // gone.
        fromView.setVisibility(View.GONE);
        launcher.dispatchOnLauncherTransitionEnd(fromView, true, true);
        launcher.dispatchOnLauncherTransitionEnd(toView, true, true);
        // A null callback is allowed and is simply skipped.
        if(onCompleteRunnable != null)
            onCompleteRunnable.run();
        Launcher.onAppsCustomizeClosed(launcher);
        launcher.mAppsCustomizeContent.updateCurrentPageScroll();
    }

    public final void onAnimationStart(Animator animator)
    {
        super.onAnimationStart(animator);
    }
}
