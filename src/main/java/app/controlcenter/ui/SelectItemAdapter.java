/*
 * Shows the selected controls in a swipeable list. SwipeContentAdapter calls onCreateContentView
 * to inflate a controls_select_item row, then onCompatCreateViewHolder to wrap the view in a
 * SwipeItemHolder. Binding fills the title and icon. It attaches an ItemActionClickListener with
 * the adapter, the bound position, the holder and a fixed argument of 1.
 */
package app.controlcenter.ui;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.gallery.ui.ItemActionClickListener;
import app.swipe.SwipeContentAdapter;

import com.model.x.launcher.R;

import java.util.ArrayList;

import app.search.model.AppInfo2;

public final class SelectItemAdapter extends SwipeContentAdapter {
    public final ArrayList items;
    public final boolean highlighted;
    public SelectItemListener callback;

    public SelectItemAdapter(ArrayList list, boolean z) {
        this.items = list;
        this.highlighted = z;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        SwipeItemHolder swipeItemHolder = (SwipeItemHolder) viewHolder;
        // Because the flag is fixed per adapter, every row of a highlighted list gets the same
        // fixed background and text color.
        if (highlighted) {
            swipeItemHolder.contentView.setBackgroundColor(-15263977);
            swipeItemHolder.titleView.setTextColor(-1);
        }
        swipeItemHolder.titleView.setText(((AppInfo2) items.get(i)).title);
        Drawable drawable = ((AppInfo2) items.get(i)).icon;
        // Unlike MoreItemAdapter, the icon is set as the image content, so it scales within the
        // view rather than filling its background.
        swipeItemHolder.pictureView.setImageDrawable(drawable);
        // The listener holds the position bound now; a row must be bound again before it sees a
        // new position.
        ItemActionClickListener itemActionClickListener = new ItemActionClickListener(this, i, swipeItemHolder, 1);
        swipeItemHolder.operationView.setOnClickListener(itemActionClickListener);
    }

    @Override
    public final RecyclerView.ViewHolder onCompatCreateViewHolder(View view) {
        return new SwipeItemHolder(view);
    }

    @Override
    public final View onCreateContentView(ViewGroup viewGroup) {
        return LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.controls_select_item, viewGroup, false);
    }
}
