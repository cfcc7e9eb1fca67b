package app.store.feed;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ItemLayoutBinding;

/**
 * Keeps the generated binding, whose root is the item view, so binds reach child views without
 * findViewById.
 */
public final class BindingViewHolder extends RecyclerView.ViewHolder {
    public final ItemLayoutBinding binding;

    public BindingViewHolder(ItemLayoutBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

}
