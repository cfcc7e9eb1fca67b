/*
 * Adds one app to the saved control-center controls when its add button is tapped, unless eight or
 * more are already saved. It reads the semicolon-separated string of selected components, appends
 * the tapped item's component and a ';' terminator, and saves the string back. It then asks the
 * settings screen to redraw its lists and marks the bound service's controls as changed.
 */
package app.controlcenter.ui;

import android.view.View;

import app.util.CollectionUtils;
import services.ControlCenterService;

import settings.ControlCenterControlsSetting;

import app.search.model.AppInfo2;

public final class AddControlClickListener implements View.OnClickListener {
    public final MoreItemAdapter adapter;
    public final MoreItemViewHolder holder;
    public final int position;

    public AddControlClickListener(MoreItemAdapter moreItemAdapter, MoreItemViewHolder moreItemViewHolder, int i) {
        this.adapter = moreItemAdapter;
        this.holder = moreItemViewHolder;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        MoreItemViewHolder moreItemViewHolder = holder;
        // The string holds one entry per control, each ending in ';', so splitting on ';' gives
        // the control count.
        String selectedControls = CollectionUtils.getSelectedControls(moreItemViewHolder.context);
        // At most eight controls can be selected
        if (selectedControls.split(";").length >= 8) {
            return;
        }
        StringBuilder sb = new StringBuilder(selectedControls);
        MoreItemAdapter moreItemAdapter = adapter;
        // The position was captured when the row was bound. For example, "A;B;" plus component C
        // gives "A;B;C;", the same format ControlsReorderCallback writes.
        sb.append(((AppInfo2) moreItemAdapter.items.get(position)).intent.getComponent()).append(";");
        String str = new String(sb);
        CollectionUtils.saveControlsSelected(moreItemViewHolder.context, str);
        ((ControlCenterControlsSetting) moreItemAdapter.listener).refreshControls();
        ControlCenterService controlCenterService = ((ControlCenterControlsSetting) moreItemAdapter.listener).service;
        // The service is null until ControlCenterServiceConnection has stored it, and then only
        // the saved string changes.
        if (controlCenterService != null) {
            controlCenterService.controlsChanged = Boolean.TRUE;
        }
    }
}
