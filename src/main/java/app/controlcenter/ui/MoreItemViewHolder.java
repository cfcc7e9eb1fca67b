/*
 * Caches the title, add button, icon and content views of one controls_more_item row. It also
 * keeps the row's Context, which AddControlClickListener uses to read and save the selected
 * controls.
 */
package app.controlcenter.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.model.x.launcher.R;

public final class MoreItemViewHolder extends RecyclerView.ViewHolder {

    public final TextView titleView;
    public final ImageView operationView;
    public final ImageView pictureView;
    public final RelativeLayout contentView;
    public final Context context;


    public MoreItemViewHolder(View view) {
        super(view);
        this.titleView = (TextView) view.findViewById(R.id.controls_title);
        this.operationView = (ImageView) view.findViewById(R.id.controls_operation);
        this.pictureView = (ImageView) view.findViewById(R.id.controls_picture);
        this.contentView = (RelativeLayout) view.findViewById(R.id.view_content);
        // The context comes from the inflated row, not from the adapter.
        this.context = view.getContext();
    }
}
