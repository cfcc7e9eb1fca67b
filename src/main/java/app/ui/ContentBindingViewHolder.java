/*
 * Row holder whose item view is the root of an IconShapeItemBinding, keeping the binding for typed
 * access to its views.
 */
package app.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.theme.databinding.IconShapeItemBinding;

public final class ContentBindingViewHolder extends RecyclerView.ViewHolder {
    public final IconShapeItemBinding binding;

    public ContentBindingViewHolder(IconShapeItemBinding content) {
        super(content.getRoot());
        this.binding = content;
    }
}
