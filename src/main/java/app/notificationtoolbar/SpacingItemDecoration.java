/*
 * Adds uniform spacing around each row of a RecyclerView, with extra room below the first and last
 * rows.
 */
package app.notificationtoolbar;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(rect, view, recyclerView, state);
        int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
        int spacing = this.spacing;
        // The first row gets no top offset and five times the spacing below it; spacing 4 gives 20
        // px.
        if (childAdapterPosition == 0) {
            rect.set(spacing, 0, spacing, spacing * 5);
        } else if (recyclerView.getChildAdapterPosition(view) == state.getItemCount() - 1) {
            rect.set(spacing, spacing, spacing, spacing * 14);
        } else {
            rect.set(spacing, spacing, spacing, spacing);
        }
    }
}
