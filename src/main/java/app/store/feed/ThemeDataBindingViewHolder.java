/*
 * RecyclerView holder that keeps a wallpaper feed item's data binding and uses its root view as
 * the item view.
 */
package app.store.feed;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.theme.databinding.WallpaperFeedItemViewBinding;

public final class ThemeDataBindingViewHolder extends RecyclerView.ViewHolder {
    public final ViewDataBinding binding;

    public ThemeDataBindingViewHolder(WallpaperFeedItemViewBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
