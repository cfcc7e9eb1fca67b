/*
 * Animates the icon of a circle item: a press-down animation on touch, a release animation when
 * the touch ends, then a task posted 100 ms later on the activity window's handler. owner.context
 * must be an Activity for those casts to succeed.
 */
package widget.layout;

import app.animation.TaskRunner;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.model.x.launcher.R;

public final class CirclePressListener implements View.OnTouchListener {
	public final CircleLayout owner;
	public boolean canPress;
	
	public CirclePressListener(CircleLayout owner) {
		this.owner = owner;
		canPress = true;
	}
	
	/**
	 * Returns false so the view still handles the touch itself and its click listener fires.
	 * fillAfter holds each animation's end frame. canPress is cleared on the first down, so later
	 * downs skip the animation while it stays false.
	 */
	@Override public boolean onTouch(View view, MotionEvent event) {
		final View icon = view.findViewById(R.id.icon);
		if (icon != null) {
			if (event.getAction() == MotionEvent.ACTION_DOWN && canPress) {
				Animation animation = AnimationUtils.loadAnimation(owner.context, R.anim.menu_customize_icon_down);
				animation.setFillAfter(true);
				icon.startAnimation(animation);
				canPress = false;
			} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
				Animation animation = AnimationUtils.loadAnimation(owner.context, R.anim.menu_customize_icon_up);
				animation.setFillAfter(true);
				Runnable task = new TaskRunner(this, 3);
				icon.startAnimation(animation);
				((Activity)owner.context).getWindow().getDecorView().getHandler().removeCallbacks(task);
				((Activity)owner.context).getWindow().getDecorView().getHandler().postDelayed(task, 100);
			}
		}
		return false;
	}
}
