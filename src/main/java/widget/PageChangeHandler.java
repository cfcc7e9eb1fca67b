package widget;

import androidx.recyclerview.widget.RecyclerView;

import com.jallevia.slidingmenu.custom.SidebarEditActivity;

import java.util.Collections;

import app.touch.ItemMoveCallback;

/**
 * Drag-to-reorder handler of the sidebar edit screen's selected list. A move swaps the two items;
 * the order is saved when the user taps done.
 */
public final class PageChangeHandler implements ItemMoveCallback {
    /**
     * Kept so each move can reach the activity's selectedItems list and selectedAdapter.
     */
    public final SidebarEditActivity activity;

    public PageChangeHandler(SidebarEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemMove(RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        // Binding-adapter positions are indexes into the adapter that bound the holders, which is
        // the adapter notified below.
        int fromPosition = from.getBindingAdapterPosition();
        int toPosition = to.getBindingAdapterPosition();
        // The list is swapped before the adapter is told, so the rows it rebinds read the new
        // order.
        Collections.swap(activity.selectedItems, fromPosition, toPosition);
        activity.selectedAdapter.notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    /** Swipe-dismiss does nothing; only reordering is handled. */
    @Override
    public void onItemDismiss(RecyclerView.ViewHolder viewHolder) {
    }
}
