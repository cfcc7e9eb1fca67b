/*
 * Connects swipe and drag gestures in the configuration sheet's list to its backing lists. A swipe
 * removes the row at its adapter position. A drag swaps the four parallel lists together, so ids,
 * types, items and row data stay aligned, then saves the new order, which a listening flip widget
 * picks up as a preference change.
 */
package com.jallevia.widget.flip;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;

import app.touch.ItemMoveCallback;

public final class SheetItemTouchCallback implements ItemMoveCallback {

    public final FlipWidgetConfigBottomSheet sheet;

    public SheetItemTouchCallback(FlipWidgetConfigBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onItemDismiss(RecyclerView.ViewHolder vh) {
        int adapterPosition = vh.getBindingAdapterPosition();
        FlipWidgetConfigBottomSheet.removeItem(sheet, adapterPosition);
    }

    @Override
    public boolean onItemMove(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Rows of view type 1 can neither be dragged nor act as a drop target.
        if (source.getItemViewType() == 1 || target.getItemViewType() == 1) {
            return false;
        }
        int sourcePos = source.getBindingAdapterPosition();
        int targetPos = target.getBindingAdapterPosition();
        // The swap happens only when both positions fall within the item list, so a drop onto a
        // row beyond it changes no data.
        if (sourcePos < FlipWidgetConfigBottomSheet.getItems(sheet).size() && targetPos < FlipWidgetConfigBottomSheet.getItems(sheet).size()) {
            Collections.swap(FlipWidgetConfigBottomSheet.getItems(sheet), sourcePos, targetPos);
            Collections.swap(FlipWidgetConfigBottomSheet.getWidgetIds(sheet), sourcePos, targetPos);
            Collections.swap(FlipWidgetConfigBottomSheet.getWidgetTypes(sheet), sourcePos, targetPos);
            Collections.swap(FlipWidgetConfigBottomSheet.getItemData(sheet), sourcePos, targetPos);
        }
        FlipWidgetConfigBottomSheet.getAdapter(sheet).notifyItemMoved(sourcePos, targetPos);
        FlipWidgetView.saveWidgets(FlipWidgetConfigBottomSheet.getSheetContext(sheet), FlipWidgetConfigBottomSheet.getWidgetTypes(sheet), FlipWidgetConfigBottomSheet.getWidgetIds(sheet), FlipWidgetConfigBottomSheet.getConfigId(sheet));
        return true;
    }
}
