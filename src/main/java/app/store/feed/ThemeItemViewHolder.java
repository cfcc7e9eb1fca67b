/*
 * RecyclerView holder whose item view is the binding's root, keeping the typed
 * ToolboxThemeItemBinding for binding rows later.
 */
package app.store.feed;

import androidx.recyclerview.widget.RecyclerView;

import databinding.ToolboxThemeItemBinding;

public final class ThemeItemViewHolder extends RecyclerView.ViewHolder {
   public final ToolboxThemeItemBinding binding;

   public ThemeItemViewHolder(ToolboxThemeItemBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
   }
}
