/*
 * Called as the menu slides: forwards the offset to the sidebar fragment and, when the stored
 * background colour is fully transparent, sets the background alpha in proportion to the slide.
 */
package com.jallevia.slidingmenu;

import android.graphics.drawable.Drawable;
import android.view.View;

import sidebar.SidebarFragment;

public final class MenuOffsetListener  {
	public final BaseActivity activity;

	public MenuOffsetListener(BaseActivity activity) {
		this.activity = activity;
	}

	public final void onMenuOffset(float offset) {
		SidebarFragment sidebarFragment = activity.mFrag;
		if (sidebarFragment != null) {
			try {
				sidebarFragment.updateOffset(offset);
			} catch (Exception e) {

			}
		}
		if (activity.tempAlpha == 0) {
			View menuView = activity.getSlidingMenu();
			// E.g. offset -540 on a 1080 px menu gives 540 * 255 / 1080 = 127.
			activity.mBackgroundAlpha = (int) (Math.abs(offset) * 255.0f / menuView.getWidth());
			Drawable drawable = menuView.getBackground();
			if (drawable != null) {
				drawable.setAlpha(activity.mBackgroundAlpha);
			}
		}
	}
}
