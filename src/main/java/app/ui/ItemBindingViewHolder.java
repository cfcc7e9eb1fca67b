package app.ui;

import androidx.recyclerview.widget.RecyclerView;

import bindings.ItemLayoutBinding;

/**
 * Holds a generated item layout binding for a list row.
 */
public final class ItemBindingViewHolder extends RecyclerView.ViewHolder {
    public final ItemLayoutBinding binding;

    public ItemBindingViewHolder(ItemLayoutBinding itemLayoutBinding) {
        // The binding's root is the row view.
        super(itemLayoutBinding.getRoot());
        this.binding = itemLayoutBinding;
    }
}
