/*
 * BaseAdapter that maps each wallpaper to two list positions. The even position holds a TextView
 * title and the odd one holds an ImageView half the screen width high. Views are built in code and
 * reused only when the recycled view has the matching class. Titles add the category from the
 * titles map when there is one. release clears the activity, so the count drops to zero.
 */
package app.store.feed;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;

import app.drawable.PlaceholderDrawable;
import app.listeners.DataParser;
import app.theme2.WallpaperData;

/**
 * The latest wallpapers as a list of two rows each: a title row (name and category), then the
 * wallpaper's picture, which opens its detail page.
 */
public final class LatestWallpaperAdapter extends BaseAdapter {
    private Activity activity;
    private final ArrayList items;
    /** Category of each wallpaper, by wallpaper name. */
    private final HashMap titles;

    public LatestWallpaperAdapter(Activity activity, ArrayList items, HashMap titles) {
        this.activity = activity;
        this.items = items;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // Each wallpaper takes two rows, so 3 items give 6 rows. A released adapter reports none.
        return activity == null ? 0 : items.size() * 2;
    }

    @Override
    public Object getItem(int position) {
        // Positions 4 and 5 both map to item 2.
        return items.get(position / 2);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type follows parity, so the list recycles title rows only into title rows.
        return position % 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final WallpaperData data = (WallpaperData) getItem(position);
        if (position % 2 == 0) {
            TextView title = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
            // 12 dp converted to pixels. At density 3 this is 36 px, with 18 px at the bottom.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, activity.getResources().getDisplayMetrics());
            title.setPadding(padding, padding, padding, padding / 2);
            Object category = titles.get(data.name);
            // With a category the title reads "name · category"; without one, the name alone.
            title.setText(category == null ? data.name : data.name + " · " + category);
            return title;
        }
        ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The height is half the screen width, for example 540 px on a 1080-px-wide screen.
        image.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                activity.getResources().getDisplayMetrics().widthPixels / 2));
        Glide.with(activity).load(data.thumbUri).placeholder(new PlaceholderDrawable(image)).into(image);
        // data is final, so the click opens the wallpaper this row was bound to.
        image.setOnClickListener(v -> DataParser.openWallpaper(activity, data));
        return image;
    }

    /** Drops the activity; the adapter shows nothing afterwards. */
    public void release() {
        // notifyDataSetChanged makes the list query getCount again, which now returns 0. getView
        // is therefore not asked for rows without an activity.
        activity = null;
        notifyDataSetChanged();
    }
}
