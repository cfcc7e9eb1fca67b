/*
 * Animator listener that makes the hotseat visible when a transition starts and hides it again
 * when the transition ends in the overview state.
 */
package com.jallevia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class Workspace$16 extends AnimatorListenerAdapter
{
    public void onAnimationStart(Animator animator)
    {
        hotseat.setVisibility(View.VISIBLE);
    }

    public void onAnimationEnd(Animator animator)
    {
        // Outside overview, the hotseat keeps the visibility set in onAnimationStart.
        if(stateIsOverview)
        {
            hotseat.setVisibility(View.INVISIBLE);
            return;
        } else
        {
            return;
        }
    }

    public Workspace$16(boolean flag, Hotseat hotseat)
    {
        stateIsOverview = flag;
        this.hotseat = hotseat;
    }

    final boolean stateIsOverview;
    final View hotseat;
}
