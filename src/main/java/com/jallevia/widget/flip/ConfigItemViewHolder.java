/*
 * Holds one row of the flip widget settings list. The two-argument constructor keeps its inflated
 * binding, while the one-argument form leaves binding null.
 */
package com.jallevia.widget.flip;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jallevia.launcher.databinding.FlipWidgetConfigItemBinding;

public class ConfigItemViewHolder extends RecyclerView.ViewHolder {
    public FlipWidgetConfigItemBinding binding;

    public ConfigItemViewHolder(FlipWidgetConfigItemBinding flipWidgetConfigItemBinding, View view) {
        super(view);
        this.binding = flipWidgetConfigItemBinding;
    }

    public ConfigItemViewHolder(View view) {
        super(view);
    }
}
