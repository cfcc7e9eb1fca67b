/*
 * Holds a clock theme row view; the adapter finds its children by id.
 */
package app.clicks;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ThemeViewHolder extends RecyclerView.ViewHolder {
    public ThemeViewHolder(View view) {
        super(view);
    }
}
