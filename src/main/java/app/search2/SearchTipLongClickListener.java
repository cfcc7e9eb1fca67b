/*
 * Opens a quick-action popup when a search-tip icon is long-pressed. It vibrates, reads the item
 * at the bound position, records the icon's on-screen bounds and builds the popup with a send or
 * positioning action plus info and uninstall. Unlike the recent-apps listener, it does not check
 * the app's intent.
 */
package app.search2;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import com.model.x.launcher.R;

import app.search.model.AppInfo2;

import app.quickaction.QuickActionPopup;

import app.binding.PopupCallback;

public final class SearchTipLongClickListener implements View.OnLongClickListener {
    public final SearchTipsAdapter adapter;
    public final SearchTipViewHolder holder;
    /**
     * This is the position captured at bind time and is used to index adapter.items.
     */
    public final int position;

    public SearchTipLongClickListener(SearchTipsAdapter searchTipsAdapter, SearchTipViewHolder searchTipViewHolder, int i) {
        this.adapter = searchTipsAdapter;
        this.holder = searchTipViewHolder;
        this.position = i;
    }

    @Override
    public final boolean onLongClick(View view) {
        SearchTipsAdapter adapter = this.adapter;
        adapter.vibrator.vibrate((long) 50);
        Context context = adapter.context;
        View itemView = this.holder.itemView;
        AppInfo2 info = (AppInfo2) adapter.items.get(this.position);
        Rect rect = adapter.visibleRect;
        itemView.getGlobalVisibleRect(rect);
        // The search tips take the recent apps' popup actions; the popup only needs a context of the
        // adapter it serves.
        RecentAppsAdapter actionHost = new RecentAppsAdapter(context, adapter.items, adapter.longPressEnabled);
        adapter.popupMenu = new QuickActionPopup(context, rect, itemView, new PopupCallback(actionHost, info, context));
        // With longPressEnabled the first action is id 103 with the positioning icon and label;
        // otherwise it is id 100 with the send icon and label.
        adapter.popupMenu.addAction(adapter.longPressEnabled ? 103 : 100, adapter.longPressEnabled ? R.drawable.quick_action_pop_positioning : R.drawable.quick_action_pop_sendtodesktop, adapter.longPressEnabled ? R.string.quick_action_positioning : R.string.quick_action_send);
        adapter.popupMenu.addAction(101, R.drawable.quick_action_pop_info, R.string.quick_action_info);
        adapter.popupMenu.addAction(102, R.drawable.quick_action_uninstall, R.string.quick_action_uninstall);
        adapter.popupMenu.show();
        // Returning true consumes the long press, so no click fires after it.
        return true;
    }
}
