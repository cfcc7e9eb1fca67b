/*
 * Keeps one theme card's data binding so ThemeSelectAdapter reaches its views directly; the
 * binding's root becomes the item view.
 */
package com.jallevia.launcher.guide;

import androidx.recyclerview.widget.RecyclerView;

import com.jallevia.launcher.databinding.ThemeSelectItemLayoutBinding;

final class ThemeSelectHolder extends RecyclerView.ViewHolder {
    final ThemeSelectItemLayoutBinding itemBinding;
    public ThemeSelectHolder(ThemeSelectItemLayoutBinding binding) {
        super(binding.getRoot());
        itemBinding = binding;
    }
}
