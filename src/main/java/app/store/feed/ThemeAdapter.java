/*
 * List adapter that shows ThemeInfo items as grid cells sized from the screen width, loading
 * previews with Glide and showing a like count and heart icon for each item. The like flag and
 * count are read and written through ThemeUtils. The adapter's liked and likeCount fields are
 * scratch values shared with the ThemeLikeListener that each cell's like area gets. release()
 * resets and drops the items and the context, after which getCount reports 0.
 */
package app.store.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.welrovan.theme.store.ThemeTabActivity;
import com.model.x.launcher.R;

import app.listeners.AppUtils;
import app.grid.ThemeItemClickListener;
import app.theme.ThemeUtils;
import app.drawable.PlaceholderDrawable;
import app.theme2.ThemeInfo;

import java.util.ArrayList;
import java.util.List;

public final class ThemeAdapter extends BaseAdapter {
    /**
     * When true, previews load at Glide's LOW priority instead of HIGH.
     */
    public boolean lowPriority = false;
    public LayoutInflater inflater;
    public List items;
    public final int itemWidth;
    public final int itemHeight;
    public boolean liked;
    public int likeCount;
    public Context context;

    public ThemeAdapter(Context context, ArrayList items) {
        this.context = context;

        if (ThemeTabActivity.smallScreen) {
            context.getResources();
        }

        this.items = items;

        int column = this.context.getResources().getInteger(R.integer.theme_grid_columns_online);
        // Column width after 14dp gaps on both sides of every column. For example, 1080px at
        // density 3 with 3 columns gives (1080 - 14*4*3)/3 = 304, and a height of 304*1.78 = 541.
        itemWidth = (int) ((AppUtils.screenWidth - 14 * (column + 1) * AppUtils.density) / column);
        itemHeight = (int) (itemWidth * 1.78f);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void release() {
        context = null;
        inflater = null;
        // Every item must be a ThemeInfo; each is reset before the list is cleared and dropped.
        for (ThemeInfo themeInfo : (List<ThemeInfo>) items) {
            themeInfo.reset();
        }
        items.clear();
        items = null;
    }

    @Override
    public int getCount() {
        if (items != null)
            return items.size();
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            view = inflater.inflate(R.layout.theme_latest_view_item, parent, false);
        } else {
            view = convertView;
        }

        ThemeInfo item = (ThemeInfo) items.get(position);

        TextView textView = (TextView) view.findViewById(R.id.theme_name);
        ImageView imageView = (ImageView) view.findViewById(R.id.image_view);
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        // Recycled views get the size applied again on every bind.
        lp.width = itemWidth;
        lp.height = itemHeight;
        imageView.setLayoutParams(lp);

        // A fresh listener on each bind makes a recycled cell act on its current item and
        // position.
        imageView.setOnClickListener(new ThemeItemClickListener(this, item, position));

        ImageView likeIcon = (ImageView) view.findViewById(R.id.theme_like_icon);
        TextView likeNum = (TextView) view.findViewById(R.id.theme_like_num);
        LinearLayout likeLayout = (LinearLayout) view.findViewById(R.id.theme_like);

        try {
            if (item.previewUrl != null) {
                // Loading into the same ImageView replaces any earlier Glide request for it, so a
                // recycled cell does not show a stale preview.
                Glide.with(context).load(item.previewUrl).placeholder(new PlaceholderDrawable(context))
                    .priority(lowPriority ? Priority.LOW : Priority.HIGH).into(imageView);
            } else {
                // Without a URL, any pending Glide load is cleared first so it cannot later
                // overwrite the placeholder.
                Glide.with(context).clear(imageView);
                imageView.setImageDrawable(new PlaceholderDrawable(context));
            }
        } catch (OutOfMemoryError oom) {
            // Falling back to a placeholder lets the list keep binding cells after running out of
            // memory.
            System.gc();
            imageView.setImageDrawable(new PlaceholderDrawable(context));
            oom.printStackTrace();
        } catch (Exception e) {
            imageView.setImageDrawable(new PlaceholderDrawable(context));
            e.printStackTrace();
        }

        textView.setText(item.themeName);

        likeCount = ThemeUtils.getLikeNum(context, item.likeCount, item.themeName);
        liked = ThemeUtils.isLiked(context, item.themeName);
        // reset the stored count when it is out of step with the item's count
        int d = likeCount - item.likeCount;
        // The stored count may exceed the item's count by at most 1. For example, with an item
        // count of 10, a stored 11 is kept, while a stored 13 or 9 is reset to 10 and written
        // back.
        if (d > 1 || d < 0) {
            likeCount = item.likeCount;
            ThemeUtils.setLikeNum(context, item.likeCount, item.themeName);
        }
        likeNum.setText(likeCount + "");
        // Also copies the stored liked flag onto the item.
        likeIcon.setImageResource((item.liked = liked) ? R.drawable.ic_love_selected : R.drawable.ic_love);
        // The listener receives this adapter so it can update the shared likeCount and liked
        // fields.
        likeLayout.setOnClickListener(new ThemeLikeListener(this, item, likeNum, likeIcon));

        view.setTag(item);
        return view;
    }

}
