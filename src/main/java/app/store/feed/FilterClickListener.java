package app.store.feed;

import android.os.Message;
import android.view.View;
import android.widget.PopupWindow;

import com.welrovan.theme.store.NewThemeTabActivity;
import com.welrovan.theme.store.util.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Applies the four filter groups when the popup is confirmed, rebuilds the shown filter names, and
 * notifies the activity handler.
 */
public final class FilterClickListener implements View.OnClickListener {
    public final NewThemeTabActivity activity;
    public final FlowLayout firstFilter;
    public final FlowLayout secondFilter;
    public final FlowLayout thirdFilter;
    public final FlowLayout fourthFilter;
    public final PopupWindow popupWindow;

    public FilterClickListener(NewThemeTabActivity activity,
                        FlowLayout firstFilter,
                        FlowLayout secondFilter,
                        FlowLayout thirdFilter,
                        FlowLayout fourFilter,
                        PopupWindow popupWindow) {
        this.activity = activity;
        this.firstFilter = firstFilter;
        this.secondFilter = secondFilter;
        this.thirdFilter = thirdFilter;
        this.fourthFilter = fourFilter;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(View v) {
        String aq1 = firstFilter.selectedTag;
        String aq2 = secondFilter.selectedTag;
        String aq3 = thirdFilter.selectedTag;
        String aq4 = fourthFilter.selectedTag;
        // a cleared filter drops its selection, otherwise a new choice replaces the previous one
        activity.firstFilterId = firstFilter.noneSelected ? null : aq1 != null ? aq1 : activity.firstFilterId;
        activity.secondFilterId = secondFilter.noneSelected ? null : aq2 != null ? aq2 : activity.secondFilterId;
        activity.thirdFilterId = thirdFilter.noneSelected ? null : aq3 != null ? aq3 : activity.thirdFilterId;
        activity.fourthFilterId = fourthFilter.noneSelected ? null : aq4 != null ? aq4 : activity.fourthFilterId;

        // Names are rebuilt from scratch, always in group order from first to fourth.
        activity.selectedFilterNames.clear();
        List<String> names = new ArrayList<>();
        if (activity.firstFilterId != null) {
            // Ids are decimal strings used as list indexes; for example, "2" reads
            // firstFilterNames.get(2). A non-numeric id throws NumberFormatException, and an
            // out-of-range id throws IndexOutOfBoundsException.
            names.add(activity.firstFilterNames.get(Integer.valueOf(activity.firstFilterId).intValue()));
        }
        if (activity.secondFilterId != null) {
            names.add(activity.secondFilterNames.get(Integer.valueOf(activity.secondFilterId).intValue()));
        }
        if (activity.thirdFilterId != null) {
            names.add(activity.thirdFilterNames.get(Integer.valueOf(activity.thirdFilterId).intValue()));
        }
        if (activity.fourthFilterId != null) {
            names.add(activity.fourthFilterNames.get(Integer.valueOf(activity.fourthFilterId).intValue()));
        }

        activity.selectedFilterNames.addAll(names);
        if(activity.filterAdapter != null){
            activity.filterAdapter.notifyDataSetChanged();
        }
        // The filter bar shows only while at least one filter is active.
        if (activity.selectedFilterNames.size() > 0) {
            activity.filterBar.setVisibility(View.VISIBLE);
        } else {
            activity.filterBar.setVisibility(View.GONE);
        }
        // The message is sent after all four ids and the names are updated, so the handler sees
        // the final state.
        Message message = Message.obtain();
        message.what = 6;
        activity.handler.sendMessage(message);
        popupWindow.dismiss();
    }
}
