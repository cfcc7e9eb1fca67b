/*
 * Forwards ViewPager page selection to a MineTabFragment, so swiping to page 2 calls selectTab(2).
 * Scroll progress and scroll state callbacks are ignored.
 */
package app.ui;

import androidx.viewpager.widget.ViewPager;

public final class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final MineTabFragment tabFragment;

    public PageChangeListener(MineTabFragment selectedFragment) {
        this.tabFragment = selectedFragment;
    }

    @Override
    public final void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    @Override
    public final void onPageSelected(int position) {
        this.tabFragment.selectTab(position);
    }
}
