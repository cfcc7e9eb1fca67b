/*
 * Handles row clicks for two adapters, with the branch chosen by kind. Kind 0 opens the URL of a
 * tapped hot word in the search activity and logs an event. Any other kind moves a sidebar item
 * from the unselected list to the selected list in SidebarEditActivity. It then tells both
 * adapters about the change.
 */
package app.search2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.search.SearchActivity;
import com.example.search.model.HotWordInfo;
import com.umeng.analytics.MobclickAgent;
import com.jallevia.slidingmenu.custom.SidebarEditActivity;

import java.util.ArrayList;

import app.listeners.AppUtils;

import app.sidebar.widget.ItemHolder;
import app.sidebar.widget.SidebarAdapter;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Set to 0 for a HotWordAdapter with a ColorViewHolder; any other value expects a
     * SidebarAdapter with an ItemHolder.
     */
    public final int kind;
    public final RecyclerView.Adapter adapter;
    public final RecyclerView.ViewHolder holder;

    public ClickHandler(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // The position indexes the activity's hotWords list, not the adapter's words list,
                // so the two lists must stay in the same order.
                int adapterPosition = ((ColorViewHolder) holder).getPosition();
                SearchActivity activity = ((HotWordAdapter) adapter).selectionListener.activity;
                // The stored url is prefixed with "http:" before it is opened.
                AppUtils.openUrl(activity, "http:" + ((HotWordInfo) activity.hotWords.get(adapterPosition)).url);
                MobclickAgent.onEvent(activity.context, "search_homepage_hotwords");
                break;
            default:
                ItemHolder itemHolder = (ItemHolder) holder;
                int adapterPosition2 = itemHolder.getAdapterPosition();
                // getAdapterPosition returns -1 while the holder is being removed or rebound, so
                // out-of-range positions do nothing.
                if (adapterPosition2 >= 0 && adapterPosition2 < ((SidebarAdapter) adapter).activity.unselectedItems.size()) {
                    String str = (String) ((SidebarAdapter) adapter).activity.unselectedItems.get(adapterPosition2);
                    SidebarEditActivity sidebarEditActivity = ((SidebarAdapter) adapter).activity;
                    sidebarEditActivity.selectedItems.add(str);
                    ArrayList unselected = sidebarEditActivity.unselectedItems;
                    // The index is read before removal so the removed row can be reported; with
                    // duplicate strings, indexOf and remove both act on the first match.
                    int indexOf = unselected.indexOf(str);
                    unselected.remove(str);
                    sidebarEditActivity.selectedAdapter.notifyDataSetChanged();
                    RecyclerView.Adapter unselectedAdapter = sidebarEditActivity.unselectedAdapter;
                    // If the string is not found, indexOf gives -1, so a full refresh replaces the
                    // single-row removal.
                    if (indexOf >= 0) {
                        unselectedAdapter.notifyItemRemoved(indexOf);
                    } else {
                        unselectedAdapter.notifyDataSetChanged();
                    }
                    break;
                }
                break;
        }
    }
}
