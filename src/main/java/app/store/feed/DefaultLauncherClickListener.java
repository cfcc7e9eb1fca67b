/*
 * Adapter for a grid of ThemeInfo previews, sized from the screen width and a column-count
 * resource. Each row loads its preview with Glide at a priority chosen by lowPriority. It shows
 * the name, the prime badge and the like state. It wires a ClickDispatcher on the image and a
 * ThemeFavoriteListener on the heart. The like count shown is checked against the item's own count
 * and written back through ThemeUtils when it falls out of range. release empties and drops the
 * list, so getCount reports zero.
 */
package app.store.feed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.model.x.launcher.R;

import java.util.ArrayList;
import java.util.List;

import app.listeners.AppUtils;
import app.drawable.PlaceholderDrawable;
import app.theme.ThemeUtils;
import app.theme2.ThemeInfo;
import app.ui.ClickDispatcher;

/**
 * Grid of the latest online themes. A tap on a preview opens the theme's detail page; the heart
 * likes it.
 */
public final class DefaultLauncherClickListener extends BaseAdapter {
    public Activity activity;
    public List items;
    public boolean lowPriority;
    /**
     * These hold the values of the most recently bound row; each getView overwrites them.
     */
    public boolean liked;
    public int likeCount;
    public final int itemWidth;
    public final int itemHeight;

    public DefaultLauncherClickListener(Activity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
        int column = activity.getResources().getInteger(R.integer.theme_grid_columns_online);
        // The screen width minus column + 1 gaps of 14 dp, divided by the column count. For
        // example, width 1080, density 3 and 2 columns give (1080 − 126) / 2 = 477. The height is
        // then 477 × 1.78, truncated to 849.
        itemWidth = (int) ((AppUtils.screenWidth - 14 * (column + 1) * AppUtils.density) / column);
        itemHeight = (int) (itemWidth * 1.78f);
    }

    /** Drops the items; the adapter shows nothing afterwards. */
    public void release() {
        if (items != null) {
            items.clear();
            items = null;
        }
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // This is not guarded like getCount, so it throws after release.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, so every field below is set again on each call.
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.theme_latest_view_item, parent, false);
        ThemeInfo item = (ThemeInfo) items.get(position);
        ImageView imageView = view.findViewById(R.id.image_view);
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        lp.width = itemWidth;
        lp.height = itemHeight;
        imageView.setLayoutParams(lp);
        imageView.setOnClickListener(new ClickDispatcher(2, this, item));
        if (item.previewUrl != null) {
            Glide.with(activity).load(item.previewUrl).placeholder(new PlaceholderDrawable(activity))
                    .priority(lowPriority ? Priority.LOW : Priority.HIGH).into(imageView);
        } else {
            // Clearing stops a recycled view from receiving an earlier row's Glide request before
            // the placeholder is set.
            Glide.with(activity).clear(imageView);
            imageView.setImageDrawable(new PlaceholderDrawable(activity));
        }
        ((TextView) view.findViewById(R.id.theme_name)).setText(item.themeName);
        view.findViewById(R.id.badge).setVisibility(item.isPrime ? View.VISIBLE : View.GONE);
        TextView likeNum = view.findViewById(R.id.theme_like_num);
        ImageView likeIcon = view.findViewById(R.id.theme_like_icon);
        likeCount = ThemeUtils.getLikeNum(activity, item.likeCount, item.themeName);
        // The stored count may exceed the item's count by at most 1 and may not be lower than it.
        // With an item count of 10, a stored 11 is kept, while 12 or 9 resets the count to 10 and
        // saves it.
        if (likeCount - item.likeCount > 1 || likeCount < item.likeCount) {
            likeCount = item.likeCount;
            ThemeUtils.setLikeNum(activity, item.likeCount, item.themeName);
        }
        liked = ThemeUtils.isLiked(activity, item.themeName);
        // The like state is copied onto the item as well as into the shared field.
        item.liked = liked;
        likeNum.setText(String.valueOf(likeCount));
        likeIcon.setImageResource(liked ? R.drawable.ic_love_selected : R.drawable.ic_love);
        view.findViewById(R.id.theme_like).setOnClickListener(new ThemeFavoriteListener(this, item, likeNum, likeIcon));
        // The row is tagged with its ThemeInfo.
        view.setTag(item);
        return view;
    }
}
