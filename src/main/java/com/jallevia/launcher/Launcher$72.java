/*
 * Listener for a transition that opens the apps tab host from the workspace. On start it puts the
 * tab host back at zero translation, makes it visible and brings it to the front, so it is on
 * screen before the first frame. On end it reports the transition end to both views, passing the
 * animated flag and false, then hides the search bar if there is one.
 */
package com.jallevia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class Launcher$72
    extends AnimatorListenerAdapter
{
    final boolean animated;
    final Launcher launcher;
    final View fromView;
    final AppsCustomizeTabHost toView;

    public Launcher$72(Launcher launcher1, AppsCustomizeTabHost appscustomizetabhost, Workspace workspace, boolean flag)
    {
        super();
        launcher = launcher1;
        toView = appscustomizetabhost;
        fromView = workspace;
        animated = flag;
    }

    public final void onAnimationEnd(Animator animator)
    {
        launcher.dispatchOnLauncherTransitionEnd(fromView, animated, false);
        launcher.dispatchOnLauncherTransitionEnd(toView, animated, false);
        if(launcher.mSearchDropTargetBar != null)
            launcher.mSearchDropTargetBar.hideSearchBar();
        System.currentTimeMillis();
    }

    public final void onAnimationStart(Animator animator)
    {
        System.currentTimeMillis();
        // Clears any earlier offset, such as the width-sized shift a closing transition leaves
        // behind, so the host starts in place.
        toView.setTranslationX(0.0F);
        toView.setTranslationY(0.0F);
        toView.setVisibility(View.VISIBLE);
        toView.bringToFront();
    }
}
