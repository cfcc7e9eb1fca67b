/*
 * Caches the subviews of one controls_select_item row: title, action button, icon, drag handle and
 * content layout. It also keeps the row's Context, and SelectItemAdapter writes into these views
 * on each bind.
 */
package app.controlcenter.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.model.x.launcher.R;

public final class SwipeItemHolder extends RecyclerView.ViewHolder {

    public final TextView titleView;
    public final ImageView operationView;
    public final ImageView pictureView;
    public final ImageView dragView;
    public final RelativeLayout contentView;
    public final Context context;


    public SwipeItemHolder(View view) {
        super(view);
        this.titleView = (TextView) view.findViewById(R.id.controls_title);
        this.operationView = (ImageView) view.findViewById(R.id.controls_operation);
        this.pictureView = (ImageView) view.findViewById(R.id.controls_picture);
        // The drag handle is the one view this holder has that MoreItemViewHolder lacks.
        this.dragView = (ImageView) view.findViewById(R.id.controls_drag);
        this.contentView = (RelativeLayout) view.findViewById(R.id.view_content);
        this.context = view.getContext();
    }
}
