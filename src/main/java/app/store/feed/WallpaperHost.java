/*
 * Adapts a list of WallpaperData into a grid of square thumbnail cells. The constructor reads the
 * column count from resources, sizes each cell from the shorter screen side, and builds the
 * GridLayoutManager and the spacing decoration; whoever sets up the RecyclerView must use both for
 * the cells to fit. Binding loads each thumbnail with Glide behind a placeholder, tags the cell
 * with its data, and routes clicks to ActionClickListener.
 */
package app.store.feed;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.search2.ActionClickListener;
import app.theme2.WallpaperData;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.model.x.launcher.R;

import app.drawable.PlaceholderDrawable;

import java.util.List;

public final class WallpaperHost extends RecyclerView.Adapter<CategoryViewHolder>{
    public final GridSpacingDecoration3 itemDecoration;

    public final Context context;
    public final int itemSize;
    /**
     * Untyped list: every element must be a WallpaperData, because onBindViewHolder casts it. A
     * null list shows no items.
     */
    public List items;
    public final GridLayoutManager layoutManager;
    public LayoutInflater inflater;

    public WallpaperHost(Context context, List wallpaperInterests) {
        super();
        this.context = context;
        this.items = wallpaperInterests;

        final Resources resources = context.getResources();
        final int spanCount = resources.getInteger(R.integer.theme_gire_wallpaper_column);

        layoutManager = new GridLayoutManager(context, spanCount);

        this.inflater = LayoutInflater.from(context);

        final int padding = (int) resources.getDimension(R.dimen.theme_item_list_padding_start_end);
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        int screenSize = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        // Three paddings cover the two outer edges plus the two half-padding inner gaps of a
        // two-column row. A 1080 px short side with padding 24 and 2 columns gives (1080 - 72) / 2
        // = 504 px per cell.
        itemSize = (screenSize - padding * 3) / spanCount;

        // Edge spacing is the full padding and inner spacing is half of it, which matches the
        // three paddings subtracted above.
        itemDecoration = new GridSpacingDecoration3(spanCount, padding, padding >> 1);
    }

    @Override
    public final int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public final void onBindViewHolder(final CategoryViewHolder holder, int position) {

        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // Width and height are both forced to itemSize so cells stay square; this only takes
        // effect when the view already has layout params.
        if (layoutParams != null) {
            layoutParams.width = itemSize;
            layoutParams.height = itemSize;
        }
        WallpaperData objCategory = (WallpaperData) items.get(position);
        ((RequestBuilder) Glide.with(context).load(objCategory.thumbUri)
                .placeholder(new PlaceholderDrawable(holder.image)))
                .into(holder.image);
        // The data object is stored as the view tag and also handed to the click listener.
        holder.itemView.setTag(objCategory);
        holder.itemView.setOnClickListener(new ActionClickListener(this, objCategory, 2));
    }

    @Override
    public final CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.wallpaper_each_categroy_item, parent, false);
        return new CategoryViewHolder(view);
    }
}
