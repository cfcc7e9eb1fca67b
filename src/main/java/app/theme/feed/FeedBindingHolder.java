/*
 * RecyclerView view holder whose item view is the binding's root view, keeping the binding on the
 * holder.
 */
package app.theme.feed;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public final class FeedBindingHolder extends RecyclerView.ViewHolder {
    public final ViewDataBinding binding;

    public FeedBindingHolder(ViewDataBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
