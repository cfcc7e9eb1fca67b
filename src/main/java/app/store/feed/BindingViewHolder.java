/*
 * Holds a ThemePreviewItemBinding for one RecyclerView row and passes its root view to the base
 * holder, so the row's views are reached through binding.
 */
package app.store.feed;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.theme.databinding.ThemePreviewItemBinding;

public final class BindingViewHolder extends RecyclerView.ViewHolder {
    public final ThemePreviewItemBinding binding;

    public BindingViewHolder(ThemePreviewItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

}
