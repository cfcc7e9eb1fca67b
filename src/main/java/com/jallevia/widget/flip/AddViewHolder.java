/*
 * Holds the inflated add-row binding for the configuration list and hands its root view to the
 * base holder.
 */
package com.jallevia.widget.flip;

import com.jallevia.launcher.databinding.FlipWidgetAddBinding;

public final class AddViewHolder extends ConfigItemViewHolder {
    public final FlipWidgetAddBinding binding2;
    public AddViewHolder(FlipWidgetAddBinding binding2) {
        super(binding2.getRoot());
        this.binding2 = binding2;
    }
}
