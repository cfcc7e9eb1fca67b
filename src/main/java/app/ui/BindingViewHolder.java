/*
 * Wraps a WallpaperFeedItemViewBinding as a RecyclerView row: the binding root becomes the item
 * view, and the binding is kept but typed only as ViewDataBinding.
 */
package app.ui;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.theme.databinding.WallpaperFeedItemViewBinding;

public final class BindingViewHolder extends RecyclerView.ViewHolder {
    public final ViewDataBinding binding;

    public BindingViewHolder(WallpaperFeedItemViewBinding itemBindingBase) {
        super(itemBindingBase.getRoot());
        this.binding = itemBindingBase;
    }
}
