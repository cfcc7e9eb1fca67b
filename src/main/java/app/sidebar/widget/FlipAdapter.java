/*
 * Serves a FlipWidget's prebuilt pages to a RecyclerView, one full-width page per item, sized by
 * the widget's pageHeight. Each position is its own view type, so creating a holder means wrapping
 * the stored page for that index rather than inflating a layout.
 */
package app.sidebar.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class FlipAdapter extends RecyclerView.Adapter {

    public final FlipWidget host;

    public FlipAdapter(FlipWidget host) {
        this.host = host;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final FlipWidget host = this.host;
        final RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                host.pageHeight
        );
        // This works because getItemViewType returns the position. Position 2 gives view type 2,
        // so pages.get(2) is wrapped.
        final View child = (View) host.pages.get(viewType);
        child.setLayoutParams(params);
        return new PageViewHolder(child);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final View view = ((PageViewHolder) holder).itemView;
        final FlipWidget host = this.host;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, host.pageHeight);
        }
        // The height is set again on every bind, so a change to host.pageHeight also reaches pages
        // created earlier.
        params.height = host.pageHeight;
        view.setLayoutParams(params);
    }

    @Override
    public int getItemCount() {
        return host.pages.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
