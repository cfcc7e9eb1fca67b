package com.jallevia.launcher;

import android.view.View;
import android.view.animation.Animation;

final class Folder$23 implements Animation.AnimationListener
{
	final View view;

	public Folder$23(View paramView) {
	    this.view = paramView;
	  }

	  @Override
	  public final void onAnimationEnd(Animation paramAnimation)
	  {
	    // An invisible view keeps its layout space but is hidden once the animation ends.
	    this.view.setVisibility(View.INVISIBLE);
	  }

	  @Override
	  public final void onAnimationRepeat(Animation paramAnimation)
	  {
	  }

	  @Override
	  public final void onAnimationStart(Animation paramAnimation)
	  {
	  }
	}
