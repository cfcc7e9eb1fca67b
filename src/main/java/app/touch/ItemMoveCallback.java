package app.touch;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Told when a dragged row is moved over another one, or swiped away.
 */
public interface ItemMoveCallback {
    boolean onItemMove(RecyclerView.ViewHolder from, RecyclerView.ViewHolder to);

    void onItemDismiss(RecyclerView.ViewHolder viewHolder);
}
