/*
 * Caches the icon and name views of one inflated sidebar_suggestions_item row, so
 * SuggestionAdapter binds them without looking them up again each time.
 */
package app.sidebar.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.model.x.launcher.R;

public final class SuggestionViewHolder extends RecyclerView.ViewHolder {
    public final ImageView iconView;
    public final TextView nameView;

    public SuggestionViewHolder(View view) {
        super(view);
        this.iconView = (ImageView) view.findViewById(R.id.icon_suggestion);
        this.nameView = (TextView) view.findViewById(R.id.name_suggestion);
    }
}
