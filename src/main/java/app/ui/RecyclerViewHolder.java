/*
 * Row holder whose item view is itself a RecyclerView, kept as root for typed access.
 */
package app.ui;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerViewHolder extends RecyclerView.ViewHolder {
    public final RecyclerView root;

    public RecyclerViewHolder(RecyclerView root) {
        super(root);
        this.root = root;
    }
}
