/*
 * Wraps a divider row's view; it caches no child views because dividers bind no data.
 */
package app.category;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class DividerViewHolder extends RecyclerView.ViewHolder {

  public DividerViewHolder(View divider) {
    super(divider);
  }

}
