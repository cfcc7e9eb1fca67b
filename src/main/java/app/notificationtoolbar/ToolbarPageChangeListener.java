/*
 * Refreshes the toolbar app list whenever another page of the notification toolbar settings pager
 * is selected. The rows redraw their radio buttons for that page's selection.
 */
package app.notificationtoolbar;

import android.widget.BaseAdapter;

import androidx.viewpager.widget.ViewPager;

import com.jallevia.notificationtoolbar.NotificationToolbarMoreActivity;

public final class ToolbarPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final NotificationToolbarMoreActivity activity;

    public ToolbarPageChangeListener(NotificationToolbarMoreActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        BaseAdapter toolbarAdapter = activity.toolbarAdapter;
        // The activity's adapter may not exist yet; in that case the page change is ignored.
        if (toolbarAdapter != null) {
            toolbarAdapter.notifyDataSetChanged();
        }
    }
}
