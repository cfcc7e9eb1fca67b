/*
 * Animator listener that adds no behaviour: start and end only call the empty
 * AnimatorListenerAdapter defaults.
 */
package com.jallevia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class Folder$17 extends AnimatorListenerAdapter
{
    public Folder$17()
    {
    }

    @Override
    public final void onAnimationEnd(Animator animation)
    {
    	super.onAnimationEnd(animation);
    }

    @Override
    public final void onAnimationStart(Animator animation)
	  {
	    super.onAnimationStart(animation);
	  }
}
