/*
 * Holds one calendar day cell whose root view is itself the TextView, so the item layout must have
 * a TextView as its root.
 */
package app.widget;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class DayViewHolder extends RecyclerView.ViewHolder {
    public final TextView dayText;

    public DayViewHolder(View itemView) {
        super(itemView);
        this.dayText = (TextView) itemView;
    }
}
