package app.store.feed;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ItemBindingBase;

/**
 * Keeps the binding so bind code can reach its views; the item view is the binding's root.
 */
public final class ThemeDataBindingViewHolder extends RecyclerView.ViewHolder {
    public final ViewDataBinding binding;

    public ThemeDataBindingViewHolder(ItemBindingBase binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
