/*
 * Holds the icon, check-mark icon and title views of one effect row and makes the adapter the
 * row's click listener.
 */
package app.effect;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.model.x.launcher.R;

public final class JalraRoViewHolder extends RecyclerView.ViewHolder {
    public final View container;
    public final ImageView icon;
    public final ImageView selectedIcon;
    public final TextView titleText;

    public JalraRoViewHolder(JalraRoAdapter adapter, View view) {
        super(view);
        this.icon = (ImageView) view.findViewById(R.id.iv_item);
        this.selectedIcon = (ImageView) view.findViewById(R.id.iv_select);
        this.titleText = (TextView) view.findViewById(R.id.tv_item);
        this.container = view.findViewById(R.id.fl_item);
        // Clicks on this area reach JalraRoAdapter.onClick, which reads its position tag.
        this.container.setOnClickListener(adapter);
    }
}
