/*
 * Holds one calendar grid cell whose inflated root view is itself the TextView showing the day
 * text.
 */
package app.sidebar.widget;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class DayViewHolder extends RecyclerView.ViewHolder {
    public final TextView dayView;

    public DayViewHolder(View view) {
        super(view);
        this.dayView = (TextView) view;
    }
}
