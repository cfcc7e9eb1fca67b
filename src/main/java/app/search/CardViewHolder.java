/*
 * Looks up the title text view and the visibility icon of a card row once, when the row is
 * created, so binding does not have to search the layout again. A missing id leaves the field
 * null.
 */
package app.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.model.x.launcher.R;

public final class CardViewHolder extends RecyclerView.ViewHolder {
    public final TextView textView;
    public final ImageView signView;

    public CardViewHolder(View view) {
        super(view);
        this.textView = (TextView) view.findViewById(R.id.tv);
        this.signView = (ImageView) view.findViewById(R.id.search_item_sign);
        ImageView imageView = (ImageView) view.findViewById(R.id.search_config_setting);
    }
}
