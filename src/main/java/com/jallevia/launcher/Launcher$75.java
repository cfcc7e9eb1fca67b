/*
 * Animator update listener that reports each frame's progress to the source and target views of a
 * transition. Branch 0 uses a Launcher owner and the raw animated Float value, and throws if the
 * animator is null. Other branches use a LauncherStateTransitionAnimation owner and the animator's
 * animated fraction.
 */
package com.jallevia.launcher;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

final class Launcher$75
    implements android.animation.ValueAnimator.AnimatorUpdateListener
{
    public final int branchIndex;

    /**
     * The last parameter, despite its name, is the branch selector stored in branchIndex, not a
     * view.
     */
    public Launcher$75(Object workspace, ViewGroup viewgroup, ViewGroup appscustomizetabhost, int toView)
    {
        super();
        branchIndex = toView;
        owner = workspace;
        fromView = viewgroup;
        this.toView = appscustomizetabhost;
    }

    public final void onAnimationUpdate(ValueAnimator valueanimator)
    {
    	LauncherStateTransitionAnimation stateanimation;
        View view;
        switch(branchIndex) {
        case 0:
	    	if(valueanimator == null)
	        {
	            throw new RuntimeException("animation is null");
	        } else
	        {
	            float f = ((Float)valueanimator.getAnimatedValue()).floatValue();
	           Launcher.dispatchTransitionStep((Launcher)owner, fromView, f);
	           Launcher.dispatchTransitionStep((Launcher)owner, (AppsCustomizeTabHost)toView, f);
	            break;
	        }

        default:
        	        stateanimation = (LauncherStateTransitionAnimation)owner;
	        // getAnimatedFraction is the animator's interpolated progress, not the Float value it
	        // animates. This branch therefore does not depend on the values the animator was built
	        // with.
	        stateanimation.dispatchOnLauncherTransitionStep(valueanimator.getAnimatedFraction(), fromView);
	        view = toView;
	        stateanimation.dispatchOnLauncherTransitionStep(valueanimator.getAnimatedFraction(), view);
	        break;
        }
    }

    final View fromView;
    final View toView;
    final Object owner;
}
