/*
 * Shows app suggestions in the search screen as icon and title rows. Taps on the icon are sent to
 * DispatchClickListener2 with kind 1. Long presses on the icon are sent to
 * SearchTipLongClickListener, which uses the adapter's vibrator, Rect and popup fields.
 */
package app.search2;

import android.content.Context;
import android.graphics.Rect;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.example.search.SearchActivity;
import com.model.x.launcher.R;

import java.util.ArrayList;

import app.search.model.AppInfo2;

import app.quickaction.QuickActionPopup;

import app.widget.DispatchClickListener2;

public final class SearchTipsAdapter extends RecyclerView.Adapter {
    /**
     * Holds AppInfo2 items and must not be null, because getItemCount reads its size directly.
     */
    public final ArrayList items;
    public final Context context;
    public QuickActionPopup popupMenu;
    public final Vibrator vibrator;
    /**
     * Chooses the positioning action over the send action in the popup and allows long presses
     * even when the package-name test fails.
     */
    public boolean longPressEnabled = false;
    public final Rect visibleRect = new Rect();

    public SearchTipsAdapter(ArrayList arrayList, SearchActivity context, boolean longPressEnabled) {
        this.items = arrayList;
        this.context = context;
        this.vibrator = (Vibrator) context.getSystemService("vibrator");
        this.longPressEnabled = longPressEnabled;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SearchTipViewHolder searchTipViewHolder = (SearchTipViewHolder) viewHolder;
        searchTipViewHolder.icon.setImageDrawable(((AppInfo2) this.items.get(position)).icon);
        searchTipViewHolder.title.setText(((AppInfo2) this.items.get(position)).title);
        // Listeners go on the icon button, not on the whole row, so only the icon reacts to
        // touches.
        searchTipViewHolder.icon.setOnClickListener(new DispatchClickListener2(1, this, searchTipViewHolder));
        // Long presses are wired only when the package name contains "model" or longPressEnabled
        // is set.
        if (this.context.getPackageName().contains("model") || this.longPressEnabled) {
            searchTipViewHolder.icon.setOnLongClickListener(new SearchTipLongClickListener(this, searchTipViewHolder, position));
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new SearchTipViewHolder(LayoutInflater.from(this.context).inflate(R.layout.search_tips_apps_item, viewGroup, false));
    }
}
