/*
 * Lists AppInfo2 items as rows with a title, an icon and an add button. Tapping the button appends
 * that item to the saved controls through AddControlClickListener. That listener casts the
 * listener field to ControlCenterControlsSetting, so it must be set to one before any tap.
 */
package app.controlcenter.ui;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.model.x.launcher.R;

import java.util.ArrayList;

import app.search.model.AppInfo2;

public final class MoreItemAdapter extends RecyclerView.Adapter {
    public final ArrayList items;
    public final boolean highlighted;
    public SelectItemListener listener;

    public MoreItemAdapter(ArrayList list, boolean z) {
        this.items = list;
        this.highlighted = z;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        MoreItemViewHolder moreItemViewHolder = (MoreItemViewHolder) viewHolder;
        // Because the flag is fixed per adapter, every row of a highlighted list gets the same
        // fixed background and text color.
        if (highlighted) {
            moreItemViewHolder.contentView.setBackgroundColor(-15263977);
            moreItemViewHolder.titleView.setTextColor(-1);
        }
        moreItemViewHolder.titleView.setText(((AppInfo2) items.get(i)).title);
        Drawable drawable = ((AppInfo2) items.get(i)).icon;
        // The icon is set as the view's background, so it stretches to fill the view.
        moreItemViewHolder.pictureView.setBackgroundDrawable(drawable);
        // A new listener is made on every bind, holding the position bound now.
        AddControlClickListener addControlClickListener = new AddControlClickListener(this, moreItemViewHolder, i);
        moreItemViewHolder.operationView.setOnClickListener(addControlClickListener);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type is ignored, since every row uses the same layout.
        return new MoreItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.controls_more_item, viewGroup, false));
    }
}
