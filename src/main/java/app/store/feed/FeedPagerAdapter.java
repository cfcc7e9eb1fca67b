/*
 * PagerAdapter that serves pre-built page views from a list and uses each view as its own page
 * key. A page is added to the container on demand and removed when destroyed. It stays in the
 * list, so the same view returns later.
 */
package app.store.feed;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pager over a fixed list of page views; a page leaving the pager is only detached.
 */
public final class FeedPagerAdapter extends PagerAdapter {
    public final List<? extends View> pages;

    public FeedPagerAdapter(List<? extends View> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the view itself, so identity is the match.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = pages.get(position);
        // The page is detached from any earlier parent first, because addView throws for a view
        // that still has a parent.
        if (page.getParent() != null) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
