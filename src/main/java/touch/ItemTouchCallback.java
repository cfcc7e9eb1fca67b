package touch;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Tells a drag-sorting list which ways a row may be dragged and swiped. By default rows are
 * dragged up and down and never swiped.
 */
public interface ItemTouchCallback {
    /**
     * ItemTouchHelper direction bits: up and down only, so rows never drag sideways.
     */
    default int getDragFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return ItemTouchHelper.UP | ItemTouchHelper.DOWN;
    }

    /**
     * Zero disables swiping entirely.
     */
    default int getSwipeFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return 0;
    }
}
