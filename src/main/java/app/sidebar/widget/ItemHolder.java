/*
 * Caches the title, action icon, picture and background layout of one row in the list of
 * unselected sidebar items, along with the row's Context.
 */
package app.sidebar.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.model.x.launcher.R;

public final class ItemHolder extends RecyclerView.ViewHolder {

    public final TextView titleView;
    public final ImageView operationIcon, pictureView;
    public final RelativeLayout contentLayout;
    public final Context context;

    public ItemHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.controls_title);
        // Once SidebarAdapter binds the row, this icon carries the item key as its tag.
        operationIcon = itemView.findViewById(R.id.controls_operation);
        pictureView = itemView.findViewById(R.id.controls_picture);
        contentLayout = itemView.findViewById(R.id.view_content);
        context = itemView.getContext();
    }

}
