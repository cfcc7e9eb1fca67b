/*
 * Caches the title TextView of a category header row, which the adapter fills with the item's
 * label.
 */
package app.category;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.model.x.launcher.R;

public final class TitleViewHolder extends RecyclerView.ViewHolder {

  public final TextView titleView;

  public TitleViewHolder(View itemView) {
    super(itemView);
    titleView = itemView.findViewById(R.id.title);
  }

}
