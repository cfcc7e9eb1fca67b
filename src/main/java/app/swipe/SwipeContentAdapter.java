package app.swipe;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter for a swipe-menu list: subclasses build the row's content view and the holder that
 * wraps it.
 */
public abstract class SwipeContentAdapter extends RecyclerView.Adapter {
    public abstract View onCreateContentView(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCompatCreateViewHolder(View contentView);

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Final, so every holder wraps a view from onCreateContentView; viewType is not passed on.
        return onCompatCreateViewHolder(onCreateContentView(parent));
    }
}
