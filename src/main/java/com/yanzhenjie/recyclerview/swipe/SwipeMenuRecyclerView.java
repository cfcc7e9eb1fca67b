/*
 * Builds one ItemTouchHelper lazily and shares it among all drag modes. On each touch down it
 * records the adapter position and the swipe row under the finger. The helper's callback reads the
 * listener and flag fields at gesture time instead of copying them, so a listener or flag changed
 * after the helper exists still takes effect on the next gesture.
 */
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.touch.ItemMoveCallback;

import touch.ItemTouchCallback;

/**
 * RecyclerView whose rows may be SwipeMenuLayouts and may be dragged to reorder. It remembers
 * the last row touched, so a touch on another row can close that row's open menu. Dragging starts
 * on a long press (setLongPressDragEnabled) or as soon as a row is touched (setTouchDragDirect);
 * moves go to the item-move listener, the allowed directions come from the movement listener.
 */
public class SwipeMenuRecyclerView extends RecyclerView {
    /**
     * Stays -1 until a down lands on a row. getChildAdapterPosition can also return -1
     * (RecyclerView.NO_POSITION) for a row that is not bound to the adapter.
     */
    public int mOldTouchedPosition = -1;
    /**
     * Updated only when the touched row is a SwipeMenuLayout; a touch on any other kind of row
     * leaves the previous one here.
     */
    public SwipeMenuLayout mOldSwipedLayout;
    public ItemMoveCallback onItemMoveListener;
    public ItemTouchCallback onItemMovementListener;
    public boolean longPressDragEnabled;
    public boolean touchDragDirect;
    public ItemTouchHelper itemTouchHelper;

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void setLongPressDragEnabled() {
        longPressDragEnabled = true;
        attachTouchHelper();
    }

    public final void setTouchDragDirect() {
        touchDragDirect = true;
        attachTouchHelper();
    }

    public final void setOnItemMoveListener(ItemMoveCallback listener) {
        onItemMoveListener = listener;
        attachTouchHelper();
    }

    public final void setOnItemMovementListener(ItemTouchCallback listener) {
        onItemMovementListener = listener;
    }

    /**
     * Returns early after the first call, so the three setters that call it may run in any order
     * and only one helper is ever attached.
     */
    public final void attachTouchHelper() {
        if (itemTouchHelper != null) {
            return;
        }
        itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Without a movement listener, rows drag up and down only and the swipe flags are
                // 0, so onSwiped cannot fire in that case.
                if (onItemMovementListener == null) {
                    return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
                }
                return makeMovementFlags(onItemMovementListener.getDragFlags(recyclerView, viewHolder),
                        onItemMovementListener.getSwipeFlags(recyclerView, viewHolder));
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
                // Without a move listener the move is refused and the row returns to its place.
                return onItemMoveListener != null && onItemMoveListener.onItemMove(from, to);
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                if (onItemMoveListener != null) {
                    onItemMoveListener.onItemDismiss(viewHolder);
                }
            }

            @Override
            public boolean isLongPressDragEnabled() {
                // The field is read live, so calling setLongPressDragEnabled after the helper is
                // attached still takes effect.
                return longPressDragEnabled;
            }
        });
        itemTouchHelper.attachToRecyclerView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Only the down event is inspected; every later event of the gesture goes straight to the
        // default handling.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            View view = findChildViewUnder(event.getX(), event.getY());
            if (view != null) {
                mOldTouchedPosition = getChildAdapterPosition(view);
                if (view instanceof SwipeMenuLayout) {
                    mOldSwipedLayout = (SwipeMenuLayout) view;
                }
                // With touchDragDirect the drag starts on the first touch, without waiting for a
                // long press. The helper is never null here once setTouchDragDirect has run,
                // because that setter attaches it.
                if (touchDragDirect && itemTouchHelper != null) {
                    itemTouchHelper.startDrag(getChildViewHolder(view));
                }
            }
        }
        return super.onInterceptTouchEvent(event);
    }
}
