/*
 * Runnable that starts a prepared state transition, but only if it is still the current one.
 * Branch 0 works for the launcher: it reports the transition start to the workspace and the apps
 * tab host, then schedules the animation after the next draw. Any other branch works for a
 * LauncherStateTransitionAnimation: it reports the start for the workspace, prepares layers for a
 * map of views and starts the animation at once.
 */
package com.jallevia.launcher;

import android.animation.AnimatorSet;
import android.view.View;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

final class Launcher$73
    implements Runnable
{
    /**
     * Either a Launcher (branch 0) or a LauncherStateTransitionAnimation (other branches); run
     * casts it to match branchIndex.
     */
    final Object owner;
    final AnimatorSet stateAnimation;
    final boolean animated;
    final Object toView;
    final View fromView;
    public final int branchIndex;

    public Launcher$73(Object onwer, AnimatorSet animatorset, Workspace workspace, boolean flag, Object toView, int i)
    {
        super();
    	branchIndex = i;
        owner = onwer;
        stateAnimation = animatorset;
        fromView = workspace;
        animated = flag;
        this.toView = toView;
    }

    public final void run()
    {
		Launcher launcher;
		LauncherStateTransitionAnimation stateanimation;
		 switch(branchIndex) {
	        case 0:
	        	launcher = (Launcher)owner;
		        // An identity comparison, so a runnable left over from a replaced transition does
		        // nothing.
		        if(Launcher.getStateAnimation(launcher) == stateAnimation)
		        {
		            launcher.dispatchOnLauncherTransitionStart(fromView, animated, false);
		            launcher.dispatchOnLauncherTransitionStart((AppsCustomizeTabHost)toView, animated, false);
		            // The animation is deferred until the tab host has drawn once, so its first
		            // frame starts from the laid-out state.
		            LauncherAnimUtils.startAnimationAfterNextDraw(Launcher.getStateAnimation(launcher), (AppsCustomizeTabHost)toView);
		        }
		        break;

	        default:
	        	        stateanimation = (LauncherStateTransitionAnimation)owner;
	        // In this branch toView must be a HashMap of View to Integer, otherwise the cast below
	        // fails.
	        if(stateanimation.mCurrentAnimation == stateAnimation)
	        {
	            stateanimation.dispatchOnLauncherTransitionStart(fromView, animated, true);
	            // Maps each view to the layer type it needs during the transition
	            HashMap<View, Integer> hashmap = (HashMap)toView;
	            Set<View> set = hashmap.keySet();
	            Iterator<View> iterator = set.iterator();
	            do
	            {
	                if(!iterator.hasNext())
	                    break;
	                View view = (View)iterator.next();
	                int i = ((Integer)hashmap.get(view)).intValue();
	                // Only entries whose value is 1 are switched to layer type 2, which is
	                // LAYER_TYPE_HARDWARE in Android.
	                if(i == 1)
	                    view.setLayerType(2, null);
	                // buildLayer needs an attached view, and isAttachedToWindow exists only from
	                // Lollipop on, so both checks come before the call.
	                if(Utilities.ATLEAST_LOLLIPOP && view.isAttachedToWindow())
	                    view.buildLayer();
	            } while(true);
	            // The animation starts only after every layer has been prepared, so the first
	            // frame does not pay for building them.
	            stateAnimation.start();
	        }
			    break;
		 }
    }
}
