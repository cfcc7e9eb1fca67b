/*
 * Pages a ViewPager through views that are already its children. Each position maps to a view id
 * in the owner's pageIds, instantiating a page only looks that view up, and destroying a page
 * leaves it in place.
 */
package app.notificationtoolbar;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

public final class ToolbarPagerAdapter extends PagerAdapter {

    public final ToolbarPager owner;

    public ToolbarPagerAdapter(ToolbarPager pager) {
        super();
        this.owner = pager;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    }

    @Override
    public int getCount() {
        // The page count follows the owner's pageIds list, so changes to that list need a
        // notifyDataSetChanged on this adapter to take effect.
        return owner.pageIds.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // pageIds holds boxed Integer view ids; for example, position 2 returns the pager child
        // whose id is pageIds.get(2).
        int pageId = (Integer) owner.pageIds.get(position);
        return owner.viewPager.findViewById(pageId);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The object returned by instantiateItem is the page view itself, so a plain identity
        // check is enough.
        return view == object;
    }
}
