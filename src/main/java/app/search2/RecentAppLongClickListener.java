/*
 * Opens a quick-action popup when a recent-app row is long-pressed. It looks up the app by the
 * position it was bound with, skips apps without a component and two excluded launcher packages,
 * and vibrates. It then anchors a QuickActionPopup on the row's on-screen bounds and adds
 * add-to-desktop, info and uninstall actions, which PopupCallback handles.
 */
package app.search2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import com.model.x.launcher.R;

import app.search.model.AppInfo2;

import app.quickaction.QuickActionPopup;

import app.binding.PopupCallback;

public final class RecentAppLongClickListener implements View.OnLongClickListener {
    public final RecentAppsAdapter adapter;
    /**
     * This is the position at bind time; it is used as an index into adapter.apps when the press
     * happens.
     */
    public final int position;
    public final RecentAppViewHolder holder;

    public RecentAppLongClickListener(RecentAppsAdapter recentAppsAdapter, int i, RecentAppViewHolder recentAppViewHolder) {
        this.adapter = recentAppsAdapter;
        this.position = i;
        this.holder = recentAppViewHolder;
    }

    @Override
    public final boolean onLongClick(View view) {
        RecentAppsAdapter adapter = this.adapter;
        AppInfo2 appInfo = (AppInfo2) adapter.apps.get(this.position);
        if (appInfo != null) {
            Intent itemAction = appInfo.intent;
            // The check needs an intent with an explicit component, and the two listed package
            // names never get the popup.
            if (itemAction != null && itemAction.getComponent() != null && !appInfo.intent.getComponent().getPackageName().equals("com.welrovan.os.launcher") && !appInfo.intent.getComponent().getPackageName().equals("com.welrovan.os14.launcher")) {
                adapter.vibrator.vibrate((long) 50);
                Context context = adapter.context;
                View itemView = this.holder.itemView;
                AppInfo2 info = (AppInfo2) adapter.apps.get(this.position);
                // The adapter's single Rect is reused and overwritten with this row's global
                // visible bounds.
                Rect rect = adapter.visibleRect;
                itemView.getGlobalVisibleRect(rect);
                // The new popup replaces adapter.popupMenu, so only the latest one is kept there.
                adapter.popupMenu = new QuickActionPopup(context, rect, itemView, new PopupCallback(adapter, info, context));
                // Action id 103 is used when longPressEnabled is set and 100 otherwise; both use
                // the add-to-desktop icon and label.
                adapter.popupMenu.addAction(adapter.longPressEnabled ? 103 : 100, R.drawable.quick_action_pop_sendtodesktop, R.string.quick_action_add_to_desktop);
                adapter.popupMenu.addAction(101, R.drawable.quick_action_pop_info, R.string.quick_action_info);
                adapter.popupMenu.addAction(102, R.drawable.quick_action_uninstall, R.string.quick_action_uninstall);
                adapter.popupMenu.show();
            }
        }
        // It returns true even when no popup was shown, so the long press is always consumed.
        return true;
    }
}
