/*
 * RecyclerView holder that uses the binding's root as its item view and keeps the binding, typed
 * as ViewDataBinding, for binding rows later.
 */
package app.store.feed;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.theme.databinding.ThemeLatestViewItemBinding;

public final class BindingItemHolder extends RecyclerView.ViewHolder {
   public final ViewDataBinding binding;

   public BindingItemHolder(ThemeLatestViewItemBinding binding) {
      super(binding.getRoot());
      this.binding = (ViewDataBinding)binding;
   }
}
