/*
 * Connects a ViewPager to a ToolbarPagerAdapter whose pages are views already inside the pager,
 * identified by the ids in pageIds. It also registers a PageSelectListener and keeps a
 * ClickDispatcher task, both bound to this object. The id map and pending-page list are shared
 * state kept here for those helpers.
 */
package app.notificationtoolbar;

import android.content.Context;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.HashMap;

import app.widget.ClickDispatcher;

public final class ToolbarPager {
    public final Context context;
    public final ViewGroup container;
    public final ViewPager viewPager;

    /**
     * Field initializers run before the constructor body, so pagerAdapter already exists when it
     * is set on the pager below.
     */
    public final HashMap viewIdMap = new HashMap();
    public final ArrayList pageIds = new ArrayList();
    public final ArrayList pendingPages = new ArrayList();

    public final ClickDispatcher refreshTask = new ClickDispatcher(this, 10);
    public final ToolbarPagerAdapter pagerAdapter = new ToolbarPagerAdapter(this);

    public ToolbarPager(Context context, ViewGroup container, ViewPager viewPager) {
        this.context = context;
        this.container = container;
        this.viewPager = viewPager;

        // Setting the adapter makes the pager read pageIds at once, so the list should be filled
        // before pages are expected to show.
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new PageSelectListener(this));
    }
}
