/*
 * Holds one cell of the mine-wallpaper grid in one of two forms. The binding constructor serves
 * wallpaper thumbnails and leaves localLabel null; the view constructor serves the two label cells
 * and leaves binding null.
 */
package app.store.feed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.model.x.launcher.R;

import com.welrovan.theme.databinding.WallpaperFeedItemViewBinding;

public final class MineWallpaperViewHolder extends RecyclerView.ViewHolder {
    public TextView localLabel;
    public WallpaperFeedItemViewBinding binding;

    public MineWallpaperViewHolder(WallpaperFeedItemViewBinding itemBindingBase) {
        super(itemBindingBase.getRoot());
        this.binding = itemBindingBase;
    }
    public MineWallpaperViewHolder(View itemView) {
        super(itemView);
        localLabel = (TextView) itemView.findViewById(R.id.mine_wallpaper_local_tv);
    }
}
