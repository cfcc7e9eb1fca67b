package app.ui;

import androidx.recyclerview.widget.RecyclerView;

import bindings.ContentItemBinding;

/**
 * Holds a generated content item binding for a list row.
 */
public final class ContentBindingViewHolder extends RecyclerView.ViewHolder {
    public final ContentItemBinding binding;

    public ContentBindingViewHolder(ContentItemBinding content) {
        // The binding's root is the row view.
        super(content.getRoot());
        this.binding = content;
    }
}
