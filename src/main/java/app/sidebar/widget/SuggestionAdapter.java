/*
 * Binds ShortcutItem entries into sidebar suggestion rows, each with an icon, a label and a
 * ShortcutClickListener for its position. items is a raw list set from outside, and every element
 * must be a ShortcutItem, since binding and clicks cast to it. darkText picks black labels,
 * otherwise white.
 */
package app.sidebar.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.model.x.launcher.R;

import java.util.List;

public final class SuggestionAdapter extends RecyclerView.Adapter {
    public final Context context;
    public boolean darkText;
    public final LayoutInflater inflater;
    /**
     * Null is allowed and counts as an empty list.
     */
    public List items;

    public SuggestionAdapter(Context context, boolean darkText) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
        this.darkText = darkText;
    }

    @Override
    public final int getItemCount() {
        if (this.items == null) {
            return 0;
        }
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        SuggestionViewHolder suggestionViewHolder = (SuggestionViewHolder) viewHolder;
        suggestionViewHolder.iconView.setImageDrawable(((ShortcutItem) this.items.get(i)).icon);
        CharSequence charSequence = ((ShortcutItem) this.items.get(i)).label;
        suggestionViewHolder.nameView.setText(charSequence);
        suggestionViewHolder.nameView.setTextColor(this.darkText ? -16777216 : -1);
        // A new listener per bind captures the current position, replacing the one a recycled row
        // held.
        suggestionViewHolder.itemView.setOnClickListener(new ShortcutClickListener(this, i));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new SuggestionViewHolder(this.inflater.inflate(R.layout.sidebar_suggestions_item, viewGroup, false));
    }
}
