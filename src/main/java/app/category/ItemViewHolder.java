/*
 * Caches the image and title views of a category item row, so binding can set the Glide thumbnail
 * and title text without looking the views up again.
 */
package app.category;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.model.x.launcher.R;

public final class ItemViewHolder extends RecyclerView.ViewHolder {

  public final ImageView thumbnail;
  public final TextView titleView;

  public ItemViewHolder(View view) {
    super(view);
    thumbnail = view.findViewById(R.id.image);
    titleView = view.findViewById(R.id.title);
  }

}
