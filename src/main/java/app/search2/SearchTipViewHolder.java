/*
 * Holds the icon button and title of one search-tip row, found once when the row is inflated.
 */
package app.search2;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.model.x.launcher.R;

public final class SearchTipViewHolder extends RecyclerView.ViewHolder {
    public final ImageButton icon;
    public final TextView title;

    public SearchTipViewHolder(View view) {
        super(view);
        this.icon = (ImageButton) view.findViewById(R.id.icon);
        this.title = (TextView) view.findViewById(R.id.title);
    }
}
