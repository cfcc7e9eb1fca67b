/*
 * Vertical list layout for a CalendarWidget; it can scroll vertically only when the widget's items
 * list has four or more entries, and with three or fewer it stays fixed.
 */
package app.sidebar.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class SidebarLayoutManager extends LinearLayoutManager {
    public final CalendarWidget widget;

    public SidebarLayoutManager(CalendarWidget calendarWidget, Context context) {
        super(context);
        this.widget = calendarWidget;
    }

    @Override
    public final boolean canScrollVertically() {
        if (this.widget.items.size() > 3) {
            return true;
        }
        return false;
    }
}
