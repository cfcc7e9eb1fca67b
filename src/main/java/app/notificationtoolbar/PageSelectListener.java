/*
 * When a page is selected, each child of the pager's container is marked selected only if its
 * index equals the new position. Exactly one indicator is selected when the position is in range,
 * and none otherwise.
 */
package app.notificationtoolbar;

import androidx.viewpager.widget.ViewPager;

public final class PageSelectListener extends ViewPager.SimpleOnPageChangeListener {
    public final ToolbarPager pager;

    public PageSelectListener(ToolbarPager toolbarPager) {
        this.pager = toolbarPager;
    }

    @Override // androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener, androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageSelected(int position) {
        int index = 0;
        while (true) {
            ToolbarPager toolbarPager = this.pager;
            if (index >= toolbarPager.container.getChildCount()) {
                break;
            }
            toolbarPager.container.getChildAt(index).setSelected(index == position);
            index++;
        }
    }
}
