/*
 * Lists recent apps as icon and title rows. A tap goes to ActionClickListener kind 0, which
 * launches the app. A long press goes to RecentAppLongClickListener, which shows a quick-action
 * popup. The adapter also holds the vibrator, the reusable bounds Rect and the current popup for
 * that listener.
 */
package app.search2;

import android.content.Context;
import android.graphics.Rect;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.model.x.launcher.R;

import java.util.ArrayList;
import java.util.List;

import app.search.model.AppInfo2;

import app.quickaction.QuickActionPopup;

public final class RecentAppsAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * Holds AppInfo2 items; it may be null, in which case the list shows no rows.
     */
    public final List apps;
    /**
     * Set by the long-press listener to the popup shown most recently.
     */
    public QuickActionPopup popupMenu;
    public final Vibrator vibrator;
    /**
     * Chooses action id 103 instead of 100 in the popup and allows long presses even when the
     * package-name test fails.
     */
    public boolean longPressEnabled = false;
    public final Rect visibleRect = new Rect();

    public RecentAppsAdapter(Context context, ArrayList arrayList, boolean longPressEnabled) {
        this.context = context;
        List list = arrayList;
        this.apps = list;
        this.vibrator = (Vibrator) context.getSystemService("vibrator");
        this.longPressEnabled = longPressEnabled;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        List list = this.apps;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        RecentAppViewHolder recentAppViewHolder = (RecentAppViewHolder) viewHolder;
        AppInfo2 appInfo = (AppInfo2) this.apps.get(i);
        recentAppViewHolder.icon.setImageDrawable(appInfo.icon);
        recentAppViewHolder.title.setText(appInfo.title);
        recentAppViewHolder.itemView.setOnClickListener(new ActionClickListener(this, appInfo, 0));
        // Long presses are wired only when the app's package name contains "model" or
        // longPressEnabled is set; otherwise a long press does nothing here.
        if (this.context.getPackageName().contains("model") || this.longPressEnabled) {
            recentAppViewHolder.itemView.setOnLongClickListener(new RecentAppLongClickListener(this, i, recentAppViewHolder));
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new RecentAppViewHolder(LayoutInflater.from(this.context).inflate(R.layout.recent_apps_item, viewGroup, false));
    }
}
