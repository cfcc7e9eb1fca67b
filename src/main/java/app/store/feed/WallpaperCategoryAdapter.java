/*
 * Drives a two-column RecyclerView of wallpaper categories, where each position pairs a fixed
 * drawable with the name at the same index of a string array. The constructor sizes square tiles
 * from the shorter screen side and builds the layout manager and spacing decoration for callers to
 * attach. onBindViewHolder sizes each tile, loads its icon through Glide with a placeholder, sets
 * the name and tag, and installs a click listener that carries the position.
 */
package app.store.feed;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.model.x.launcher.R;

import app.drawable.PlaceholderDrawable;

public final class WallpaperCategoryAdapter extends RecyclerView.Adapter {
    public final int itemSize; // icon size
    public final Context context;
    /**
     * Nineteen icons; their order must match the names array, because both are indexed by
     * position.
     */
    public final int[] categoryIcons = {
            R.drawable.wallpaper_categories_scenery, // 自然风光
            R.drawable.wallpaper_categories_animal, // 飞禽走兽
            R.drawable.wallpaper_categories_plants, // 植物花卉
            R.drawable.wallpaper_categories_people, // 人物
            R.drawable.wallpaper_categories_still_life, // 静物
            R.drawable.wallpaper_categories_sports, // 运动
            R.drawable.wallpaper_categories_city, // 城市
            R.drawable.wallpaper_categories_galaxies, // 星空星系
            R.drawable.wallpaper_categories_food, // 美食
            R.drawable.wallpaper_categories_dreamworld, // 梦幻世界
            R.drawable.wallpaper_categories_cartoon, // 动漫
            R.drawable.wallpaper_categories_love, // 爱情
            R.drawable.wallpaper_categories_arts, // 艺术
            R.drawable.wallpaper_categories_simplicity, // 简洁
            R.drawable.wallpaper_categories_car, // 汽车
            R.drawable.wallpaper_categories_technology, // 科技
            R.drawable.wallpaper_categories_festival, // 节日
            R.drawable.wallpaper_categories_solid_color, // 纯色
            R.drawable.wallpaper_categories_others
    };
    public final LayoutInflater inflater;
    public final CategorySpacingDecoration itemDecoration; // item spacing
    public final String[] categoryNames;
    public final int columns;
    public final GridLayoutManager layoutManager;

    public WallpaperCategoryAdapter(Activity activity) {
        context = activity;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        columns = 2;
        int size = (int) activity.getResources().getDimension(R.dimen.theme_item_list_padding_start_end);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Three padding widths come out of the shorter screen side before halving; for example
        // 1080 wide with padding 48 gives (1080 - 144) / 2 = 468 px. Using the shorter side keeps
        // tiles the same size in landscape.
        itemSize = (Math.min(metrics.widthPixels, metrics.heightPixels) - size * 3) / 2; // two columns
        categoryNames = activity.getResources().getStringArray(R.array.wallpaper_categories_name);
        layoutManager = new GridLayoutManager(activity, columns);
        // The decoration receives the full padding and half of it, for example 48 and 24.
        itemDecoration = new CategorySpacingDecoration(this, size, size >> 1);
    }

    @Override
    public int getItemCount() {
        // The count follows the icon array, giving 19 items.
        return categoryIcons != null ? categoryIcons.length : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is not consulted.
        return new CategoryViewHolder2(inflater.inflate(R.layout.wallpaper_category_view_item, parent, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryViewHolder2 viewHolder = (CategoryViewHolder2) holder;
        View itemView = viewHolder.itemView;
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        int size = itemSize;
        // Null params are skipped, which leaves that view at its inflated size; otherwise the row
        // width and the square icon are both set to itemSize.
        if (params != null) {
            params.width = size;
        }
        ImageView picture = viewHolder.picture;
        ViewGroup.LayoutParams layoutParams = picture.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = size;
            layoutParams.width = size;
        }
        // A new placeholder drawable is built on each bind and shown until the icon loads.
        Glide.with(context)
                .load(categoryIcons[position])
                .placeholder(new PlaceholderDrawable(picture.getContext()))
                .into(picture);
        viewHolder.name.setText(categoryNames[position]);
        itemView.setTag(categoryNames[position]);
        // A fresh listener is set on every bind, so a recycled view reports its current position,
        // not the one it was first bound to.
        itemView.setOnClickListener(new CategoryClickListener(this, position));
    }


}
