/*
 * Adds a news widget to a sidebar's content container. run builds full-width, wrap-content layout
 * params with the given top margin and equal left and right margins, then creates the widget,
 * attaches it, starts its first refresh and adds it to the sidebar's refreshable widgets.
 */
package sidebar;

import android.content.Context;
import android.widget.LinearLayout;

import com.jallevia.slidingmenu.custom.SidebarTaboolaNews;
import com.jallevia.slidingmenu.lib.SidebarLayoutCustom;

public final class ApplyMarginsRunnable implements Runnable {
    public final SidebarLayoutCustom sidebar;
    public final int topMargin;
    public final int sideMargin;
    public final Context context;
    public ApplyMarginsRunnable(SidebarLayoutCustom sidebar, int topMargin, int sideMargin, Context context) {
        this.sidebar = sidebar;
        this.topMargin = topMargin;
        this.sideMargin = sideMargin;
        this.context = context;
    }

    @Override
    public final void run() {
        SidebarLayoutCustom sidebar = this.sidebar;
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the widget spans the width and is as
        // tall as its content.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.topMargin = this.topMargin;
        layoutParams.leftMargin = this.sideMargin;
        layoutParams.rightMargin = this.sideMargin;
        // Each run creates a new widget and replaces the sidebar's newsWidget reference, so
        // running twice adds two widgets to the container.
        sidebar.newsWidget = new SidebarTaboolaNews(this.context, null);
        sidebar.newsWidget.setLayoutParams(layoutParams);
        sidebar.contentContainer.addView(sidebar.newsWidget, layoutParams);
        sidebar.newsWidget.refreshNews();
        sidebar.refreshableWidgets.add(sidebar.newsWidget);
    }
}
