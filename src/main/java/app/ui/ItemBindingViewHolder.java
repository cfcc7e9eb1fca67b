/*
 * Holds a ThemePreviewItemBinding for one RecyclerView row, with the binding root used as the
 * row's item view.
 */
package app.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.theme.databinding.ThemePreviewItemBinding;

public final class ItemBindingViewHolder extends RecyclerView.ViewHolder {
    public final ThemePreviewItemBinding binding;

    public ItemBindingViewHolder(ThemePreviewItemBinding itemLayoutBinding) {
        super(itemLayoutBinding.getRoot());
        this.binding = itemLayoutBinding;
    }
}
