/*
 * Feeds the mine-wallpaper grid: two fixed label cells at positions 0 and 1, followed by one
 * thumbnail cell per entry in the view's displayItems. Positions map to view types 1, 2 and 0.
 * onCreateViewHolder picks the label layout or the data-bound thumbnail layout by type.
 * onBindViewHolder fills the cell and attaches click and long-click listeners that capture the
 * type and the adapter position. The grid has two columns, and layoutManager and helper are built
 * here for the owning view.
 */
package app.store.feed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.welrovan.theme.store.MineWallpaperView;
import com.model.x.launcher.R;

import java.io.File;

import com.welrovan.theme.databinding.WallpaperFeedItemViewBinding;

public final class WallpaperPageHolder extends RecyclerView.Adapter<MineWallpaperViewHolder> {

    public final MineWallpaperView wallpaperView;
    private final static int WALLPAPER_LOCAL_POSITION = 0;
    /**
     * Offset between adapter positions and displayItems indices, equal to the number of label
     * cells in front.
     */
    final static int WALLPAPER_START_POSITION = 2;

    public final int spanCount;
    public final int padding;
    public final GridLayoutManager layoutManager;
    public final GridSpacingDecoration2 helper;

    public WallpaperPageHolder(MineWallpaperView view0, Activity activity) {
        this.wallpaperView = view0;
        this.spanCount = 2;
        this.padding = (int) activity.getResources().getDimension(R.dimen.theme_item_list_padding_start_end);
        this.layoutManager = new GridLayoutManager(activity, spanCount);
        this.helper = new GridSpacingDecoration2(this);
    }

    @Override
    public final int getItemCount() {
        // Example: three displayItems give 5 cells, with positions 2 to 4 holding the wallpapers.
        return wallpaperView.displayItems.size() + WALLPAPER_START_POSITION;
    }

    @Override
    public final int getItemViewType(int i) {
        if(i == WALLPAPER_LOCAL_POSITION){
            return 1;
        }else if(i == WALLPAPER_LOCAL_POSITION + 1){
            return 2;
        }
        // Every other position falls back to the default type 0, the thumbnail cell.
        return super.getItemViewType(i);
    }

    @Override
    public final void onBindViewHolder(MineWallpaperViewHolder holder, int position) {
        final int adapterPos = holder.getAdapterPosition();
        final int type = holder.getItemViewType();
        switch (type){
            case 1:
                holder.localLabel.setText(R.string.play_photo_album);
                break;
            case 2:
                holder.localLabel.setText(R.string.play_photo_other);
                break;
            default:
                holder.binding.overlay.setVisibility(View.GONE);
                // Position 5 maps to displayItems.get(3); an empty path starts no image load for
                // this cell.
                String filePath = wallpaperView.displayItems.get(adapterPos - WALLPAPER_START_POSITION).filePath;
                if (!TextUtils.isEmpty(filePath)) {
                    ((RequestBuilder) Glide.with(wallpaperView.context).load(new File(filePath)).placeholder(wallpaperView.placeholder))
                            .into(holder.binding.thumbnail);
                }
                break;
        }

        // Both listeners keep the type and adapter position from this bind, and WallpaperTabHolder
        // subtracts the same offset to find the item.
        holder.itemView.setOnClickListener(new MineItemClickListener(this, type, adapterPos));
        holder.itemView.setOnLongClickListener(new WallpaperTabHolder(this, type, adapterPos));
    }

    @Override
    public final MineWallpaperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 gets the binding-backed holder; types 1 and 2 share the label layout and the view
        // constructor, so only they have localLabel set.
        if (viewType == 0) {
            WallpaperFeedItemViewBinding itemBindingBase = DataBindingUtil.inflate(LayoutInflater.from(wallpaperView.context),
                    R.layout.wallpaper_feed_item_view, parent, false);
            return new MineWallpaperViewHolder(itemBindingBase);
        }
        View itemView = LayoutInflater.from(wallpaperView.context).
                inflate(R.layout.mine_wallpaper_view_item_position0, parent, false);
        return new MineWallpaperViewHolder(itemView);
    }
}
