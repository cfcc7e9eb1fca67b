/*
 * Called when the sliding menu opens; tells the sidebar fragment to release, ignoring a missing
 * fragment and any exception it throws.
 */
package com.jallevia.slidingmenu;

import sidebar.SidebarFragment;

public final class MenuOpenedListener  {
	public final BaseActivity activity;

	public MenuOpenedListener(BaseActivity activity) {
		this.activity = activity;
	}

	public final void onMenuOpened() {
		SidebarFragment sidebarFragment = activity.mFrag;
		if (sidebarFragment != null) {
			try {
				sidebarFragment.release();
			} catch (Exception e) {

			}
		}
	}
}
