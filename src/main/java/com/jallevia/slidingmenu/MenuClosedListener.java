/*
 * Runs when the sliding menu closes. It removes the sidebar fragment's content view from its
 * parent and hides it. It then stops the clock widget's refresh by clearing its running flag and
 * removing the queued refreshTask. Any exception is swallowed, so an error here does not reach the
 * caller.
 */
package com.jallevia.slidingmenu;

import android.view.View;
import android.view.ViewGroup;

import com.jallevia.slidingmenu.lib.SidebarLayoutCustom;

import sidebar.SidebarFragment;

import app.sidebar.widget.ClockWidget;

public final class MenuClosedListener  {
	public final BaseActivity activity;

	public MenuClosedListener(BaseActivity activity) {
		this.activity = activity;
	}

	public final void onMenuClosed() {
		SidebarFragment sidebarFragment = activity.mFrag;
		if (sidebarFragment != null) {
			try {
				View v = sidebarFragment.contentView;
				if (v != null) {
					ViewGroup p = (ViewGroup) v.getParent();
					if (p != null) {
						p.removeView(sidebarFragment.contentView);
					}
					sidebarFragment.contentView.setVisibility(View.GONE);
				}
				SidebarLayoutCustom sidebarLayoutCustom = sidebarFragment.sidebarLayout;
				if (sidebarLayoutCustom != null) {
					ClockWidget clockWidget = sidebarLayoutCustom.osColorWidget;
					if (clockWidget != null) {
						clockWidget.running = false;
						clockWidget.removeCallbacks(clockWidget.refreshTask);
					}
				}
			} catch (Exception e) {

			}
		}
	}
}
