/*
 * Runnable that starts the launcher's current state animation. It only does so if that animation
 * is still the one this runnable was created for. Both branchIndex values run the same check.
 */
package com.jallevia.launcher;

import android.animation.AnimatorSet;

final class Launcher$70
    implements Runnable
{
    final AnimatorSet stateAnimation;
    final Launcher launcher;
    public final int branchIndex;

    public Launcher$70(Launcher launcher, AnimatorSet animatorset, int i)
    {
        super();
        branchIndex = i;
        this.launcher = launcher;
        stateAnimation = animatorset;
    }

    public final void run()
    {
    	switch (branchIndex) {
			case 0: {
		        // If a newer transition has replaced the stored animation, or the animation was
		        // cleared to null, this runnable does nothing.
		        if(Launcher.getStateAnimation(launcher) == stateAnimation && Launcher.getStateAnimation(launcher) != null)
		            Launcher.getStateAnimation(launcher).start();
		    break;
    	}
    		default: {
			        if(Launcher.getStateAnimation(launcher) == stateAnimation && Launcher.getStateAnimation(launcher) != null)
			            Launcher.getStateAnimation(launcher).start();
			    break;
	    	}
    	}
    }
}
