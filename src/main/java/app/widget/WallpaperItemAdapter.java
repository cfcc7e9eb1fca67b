/*
 * Shows the display widget's wallpaper items as thumbnails sized by the widget's itemWidth and
 * itemHeight. The last item also shows the more view. Each item's click opens the wallpaper
 * preview at its position through DispatchClickListener2 kind 0.
 */
package app.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.liveeffectlib.wallpaper.WallpaperItem;
import com.model.x.launcher.R;
import com.jallevia.widget.ParallaxWallpaperDisplayWidgetView;

public final class WallpaperItemAdapter extends RecyclerView.Adapter {
    public final ParallaxWallpaperDisplayWidgetView widget;

    public WallpaperItemAdapter(ParallaxWallpaperDisplayWidgetView widget) {
        this.widget = widget;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated through the widget's own inflater.
        View view = widget.layoutInflater.inflate(R.layout.simple_round_imageview, parent, false);
        return new WallpaperViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WallpaperViewHolder wallpaperViewHolder = (WallpaperViewHolder) holder;
        ViewGroup.LayoutParams layoutParams = wallpaperViewHolder.itemView.getLayoutParams();
        layoutParams.width = widget.itemWidth;
        layoutParams.height = widget.itemHeight;
        // Only the final position shows the more view, and recycled holders are set back to GONE
        // otherwise.
        boolean visible = position == widget.items.size() - 1;
        wallpaperViewHolder.moreView.setVisibility(visible ? View.VISIBLE : View.GONE);
        // Loads the thumbnail as a bitmap with Glide, tied to the widget's context.
        com.bumptech.glide.Glide.with(widget.getContext()).asBitmap().load(((WallpaperItem) widget.items.get(position)).thumbnail).into(wallpaperViewHolder.image);
        // A new listener is made on each bind, but the position itself is read at click time.
        wallpaperViewHolder.itemView.setOnClickListener(new DispatchClickListener2(this, wallpaperViewHolder, (WallpaperItem) widget.items.get(position)));
    }

    @Override
    public int getItemCount() {
        return widget.items.size();
    }
}
