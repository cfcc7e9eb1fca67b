/*
 * Holds the rounded image view of one wallpaper grid cell, found in the inflated item layout so
 * WallpaperHost can load a thumbnail into it.
 */
package app.store.feed;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.liveeffectlib.views.RoundImageView;
import com.model.x.launcher.R;

public final class CategoryViewHolder extends RecyclerView.ViewHolder {

    public final RoundImageView image;

    public CategoryViewHolder(View itemView) {
        super(itemView);
        image = (RoundImageView) itemView.findViewById(R.id.wallpaperitem);
        ImageView primeIcon = (ImageView) itemView.findViewById(R.id.prime_icon);
    }
}
