/*
 * PagerAdapter that copies the non-null entries of a URL array into a compact array. It builds one
 * ImageView per page and loads its screenshot with Glide. Each page view is its own key and is
 * removed when the pager destroys it.
 */
package app.store.feed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import app.drawable.PlaceholderDrawable;

/**
 * The screenshots of a theme, one page each; empty slots of the URL array are skipped.
 */
public final class ScreenshotPagerAdapter extends PagerAdapter {
    private final Context context;
    private final String[] urls;

    public ScreenshotPagerAdapter(Context context, String[] urls) {
        this.context = context;
        // Two passes: count the non-null URLs, then copy them in order. For example, {a, null, b}
        // becomes the two-entry array {a, b}. A null array throws.
        int count = 0;
        for (String url : urls) {
            if (url != null) {
                count++;
            }
        }
        this.urls = new String[count];
        int i = 0;
        for (String url : urls) {
            if (url != null) {
                this.urls[i++] = url;
            }
        }
    }

    @Override
    public int getCount() {
        return urls.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A new view is made for each instantiation; pages are not cached.
        ImageView page = new ImageView(context);
        page.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(context).load(urls[position]).placeholder(new PlaceholderDrawable(context)).into(page);
        container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // object is the ImageView returned by instantiateItem.
        container.removeView((View) object);
    }
}
