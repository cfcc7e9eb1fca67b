/*
 * Lets the user reorder the cards in a card manager's list by long-press dragging. Each step of a
 * drag swaps two entries in the manager's card list and tells its adapter, so the list and the
 * screen stay in step. Swiping is turned off.
 */
package app.search;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.example.search.CardManager;

import java.util.Collections;

public final class CardDragCallback extends ItemTouchHelper.Callback {
    public final CardManager cardManager;

    public CardDragCallback(CardManager cardManager) {
        this.cardManager = cardManager;
    }

    /**
     * Action state 2 is dragging and direction 3 combines up and down, so cards move only
     * vertically; the swipe flags of 0 allow no swipe.
     */
    @Override // androidx.recyclerview.widget.ItemTouchHelper.Callback
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.Callback.makeFlag(2, 3), 0);
    }

    @Override // androidx.recyclerview.widget.ItemTouchHelper.Callback
    public final boolean isLongPressDragEnabled() {
        return true;
    }

    /**
     * A drag past several cards arrives as a series of one-step moves, and each one is applied
     * with a single swap.
     */
    @Override // androidx.recyclerview.widget.ItemTouchHelper.Callback
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder2) {
        int adapterPosition = viewHolder.getAdapterPosition();
        int adapterPosition2 = viewHolder2.getAdapterPosition();
        CardManager cardManager = this.cardManager;
        // The list is swapped before the adapter is notified, so the rows it then binds read the
        // new order.
        Collections.swap(cardManager.cards, adapterPosition, adapterPosition2);
        cardManager.adapter.notifyItemMoved(adapterPosition, adapterPosition2);
        return true;
    }

    /**
     * Empty because swipe flags are 0, so this is not expected to be called.
     */
    @Override // androidx.recyclerview.widget.ItemTouchHelper.Callback
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
    }
}
