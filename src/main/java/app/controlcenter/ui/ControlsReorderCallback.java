/*
 * Reorders the selected controls as an item is dragged. Each move swaps the two entries in the
 * setting's list and tells the adapter. It then rebuilds and saves the whole semicolon-terminated
 * string in the new order, and flags the service, if bound, so it reloads. Dismiss gestures do
 * nothing.
 */
package app.controlcenter.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.touch.ItemMoveCallback;
import app.util.CollectionUtils;
import java.util.Collections;

import services.ControlCenterService;

import settings.ControlCenterControlsSetting;

import app.search.model.AppInfo2;

public final class ControlsReorderCallback implements ItemMoveCallback {
    public final ControlCenterControlsSetting setting;


    public ControlsReorderCallback(ControlCenterControlsSetting controlCenterControlsSetting) {
        setting = controlCenterControlsSetting;
    }

    @Override
    public final void onItemDismiss(RecyclerView.ViewHolder viewHolder) {
    }

    @Override
    public final boolean onItemMove(RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder2) {
        int bindingAdapterPosition = viewHolder.getBindingAdapterPosition();
        int bindingAdapterPosition2 = viewHolder2.getBindingAdapterPosition();
        ControlCenterControlsSetting controlCenterControlsSetting = setting;
        // A drag over several rows arrives as a series of single moves. For example, [A, B, C]
        // with A dragged onto B becomes [B, A, C].
        Collections.swap(controlCenterControlsSetting.selectedControls, bindingAdapterPosition, bindingAdapterPosition2);
        controlCenterControlsSetting.selectedAdapter.notifyItemMoved(bindingAdapterPosition, bindingAdapterPosition2);
        StringBuilder sb = new StringBuilder();
        // The whole string is rebuilt from the list, so after the example above it is saved as
        // "B;A;C;".
        for (int i = 0; i < controlCenterControlsSetting.selectedControls.size(); i++) {
            sb.append(((AppInfo2) controlCenterControlsSetting.selectedControls.get(i)).intent.getComponent());
            sb.append(";");
        }
        CollectionUtils.saveControlsSelected(controlCenterControlsSetting, new String(sb));
        ControlCenterService controlCenterService = controlCenterControlsSetting.service;
        if (controlCenterService != null) {
            controlCenterService.controlsChanged = Boolean.TRUE;
        }
        // Returning true reports the move as done, so the drag continues from the new position.
        return true;
    }
}
