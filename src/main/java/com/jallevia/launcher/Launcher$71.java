/*
 * Update listener that turns each animator frame into a transition step for the source and target
 * views. Branch 0 passes the animated Float value through unchanged and casts toView to
 * AppsCustomizeTabHost. Every other branch passes 1 minus the value, which runs the progress in
 * reverse.
 */
package com.jallevia.launcher;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

final class Launcher$71
    implements android.animation.ValueAnimator.AnimatorUpdateListener
{
    final Launcher launcher;
    final View fromView;
    final View toView;
    public final int branchIndex;

    public Launcher$71(Launcher launcher, ViewGroup fromView, ViewGroup toView, int i)
    {
        super();
        branchIndex = i;
        this.launcher = launcher;
        this.fromView = fromView;
        this.toView = toView;
    }

    public final void onAnimationUpdate(ValueAnimator valueanimator)
    {
    	switch (branchIndex) {
		case 0: {
	    	if(valueanimator == null)
	        {
	            // Branch 0 rejects a null animator with a RuntimeException instead of reading from
	            // it.
	            throw new RuntimeException("animation is null");
	        } else
	        {
	            float f = ((Float)valueanimator.getAnimatedValue()).floatValue();
	           Launcher.dispatchTransitionStep(launcher, fromView, f);
	           Launcher.dispatchTransitionStep(launcher, (AppsCustomizeTabHost)toView, f);
	            return;
	        }
		} 
		default: {
			// Reversed progress: an animated value of 0.25 is sent as 0.75, so the views move from
			// fully advanced back toward the start.
			float f = 1.0F - ((Float)valueanimator.getAnimatedValue()).floatValue();
	        Launcher.dispatchTransitionStep(launcher, fromView, f);
	        Launcher.dispatchTransitionStep(launcher, toView, f);
	        break;
		
		}
		}
    	
    }
}
