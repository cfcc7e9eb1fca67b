/*
 * Shows a two-column grid of wallpapers with an optional full-width header row and a footer row
 * after the last item; both rows use the same label layout. The adapter turns a row position into
 * a list index by subtracting one when the header is shown. The grid's span lookup asks the
 * adapter for the row type so that label rows fill both columns. setWallpapers replaces the list
 * and redraws everything, while changing showHeader or showFooter fires no update by itself.
 */
package com.liveeffectlib.wallpaper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.liveeffectlib.preview.PreviewActivity;
import com.model.x.launcher.R;

import java.util.ArrayList;

/**
 * A grid of live wallpapers (thumbnail and name, two per row); tapping one opens its preview.
 * showHeader and showFooter add a title row above and an end note below the grid.
 */
public class WallpaperRecyclerView extends RecyclerView {
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_FOOTER = 2;
    public boolean showHeader = true;
    public boolean showFooter = true;
    public final ArrayList<WallpaperItem> wallpapers = new ArrayList<>();
    public final WallpaperAdapter adapter = new WallpaperAdapter();

    public WallpaperRecyclerView(Context context) {
        this(context, null);
    }

    public WallpaperRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GridLayoutManager manager = new GridLayoutManager(context, 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Wallpaper cells (type 0) take one of the two columns; header and footer rows
                // take both.
                return adapter.getItemViewType(position) == 0 ? 1 : 2;
            }
        });
        setLayoutManager(manager);
        setAdapter(adapter);
    }

    public final void setWallpapers(ArrayList items) {
        // The items are copied in, so later changes to the caller's list do not show until
        // setWallpapers is called again.
        wallpapers.clear();
        wallpapers.addAll(items);
        adapter.notifyDataSetChanged();
    }

    public final class WallpaperAdapter extends Adapter<ViewHolder> {
        @Override
        public int getItemCount() {
            // The footer appears only when there is at least one wallpaper. For example, with
            // header and footer on, 5 items give 7 rows and 0 items give 1.
            return wallpapers.size() + (showHeader ? 1 : 0) + (showFooter && !wallpapers.isEmpty() ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (showHeader && position == 0) {
                return TYPE_HEADER;
            }
            // With the header on, position 1 is index 0; any index past the last item is the
            // footer.
            int index = position - (showHeader ? 1 : 0);
            return index >= wallpapers.size() ? TYPE_FOOTER : 0;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Header and footer share the label layout, whose root onBindViewHolder casts to a
            // TextView.
            int layout = viewType == 0 ? R.layout.live_wallpaper_item : R.layout.live_wallpaper_list_label;
            return new ViewHolder(inflater.inflate(layout, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            int type = getItemViewType(position);
            if (type != 0) {
                ((TextView) holder.itemView).setText(type == TYPE_HEADER ? R.string.wallpaper_tab_latest : R.string.live_wallpaper_list_end);
                return;
            }
            // Uses the same header offset as getItemViewType.
            WallpaperItem item = wallpapers.get(position - (showHeader ? 1 : 0));
            ImageView thumbnail = holder.itemView.findViewById(R.id.wallpaper_thumbnail);
            TextView name = holder.itemView.findViewById(R.id.wallpaper_name);
            name.setText(item.name);
            // thumbnailUrl is used when it is set; otherwise thumbnail is loaded.
            Glide.with(getContext()).load(item.thumbnailUrl != null ? item.thumbnailUrl : item.thumbnail).centerCrop().into(thumbnail);
            // The listener captures this row's item and is replaced on every bind, so a recycled
            // row opens the wallpaper it now shows.
            holder.itemView.setOnClickListener(v -> PreviewActivity.start(getContext(), item));
        }
    }
}
