/*
 * Caches the views of one row in the selected-items list, so binding code can set its title,
 * picture, background and click tag without repeated lookups. It also keeps a drag handle and the
 * row's Context.
 */
package app.sidebar.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.model.x.launcher.R;

public final class ControlsSelectViewHolder extends RecyclerView.ViewHolder {

    public final TextView titleView;
    public final ImageView operationIcon, pictureView, dragHandle;
    public final RelativeLayout contentLayout;
    /**
     * Read from the inflated row, so it is the Context that row was inflated with.
     */
    public final Context context;

    public ControlsSelectViewHolder(View item) {
        super(item);
        titleView = item.findViewById(R.id.controls_title);
        operationIcon = item.findViewById(R.id.controls_operation);
        pictureView = item.findViewById(R.id.controls_picture);
        dragHandle = item.findViewById(R.id.controls_drag);
        contentLayout = item.findViewById(R.id.view_content);
        context = item.getContext();
    }
}
