/*
 * Gives grid icons press feedback: a down animation on first touch, an up animation when the touch
 * ends or is cancelled, then a task posted 100 ms later on the activity window's handler.
 * layout.context must be an Activity or the casts fail.
 */
package widget.layout;

import app.animation.ClockHandsTask;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.model.x.launcher.R;

public final class IconPressListener implements View.OnTouchListener {
	public final FixedGridLayout layout;
	public boolean canPress;
	
	public IconPressListener(FixedGridLayout layout) {
		this.layout = layout;
		canPress = true;
	}
	
	/**
	 * Returns false, so the view still processes the touch and its click listener runs. fillAfter
	 * keeps each animation's final frame. canPress goes false after the first down, so later downs
	 * do not replay the animation while it stays false.
	 */
	@Override public boolean onTouch(View view, MotionEvent event) {
		final View icon = view.findViewById(R.id.icon);
		if (icon != null) {
			if (event.getAction() == MotionEvent.ACTION_DOWN && canPress) {
				Animation animation = AnimationUtils.loadAnimation(layout.context, R.anim.menu_customize_icon_down);
				animation.setFillAfter(true);
				icon.startAnimation(animation);
				canPress = false;
			} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
				Animation animation = AnimationUtils.loadAnimation(layout.context, R.anim.menu_customize_icon_up);
				animation.setFillAfter(true);
				Runnable task = new ClockHandsTask(this, 8);
				icon.startAnimation(animation);
				((Activity)layout.context).getWindow().getDecorView().getHandler().removeCallbacks(task);
				((Activity)layout.context).getWindow().getDecorView().getHandler().postDelayed(task, 100);
			}
		}
		return false;
	}
}
