/*
 * Applies the choices from a filter popup with four tag groups to the theme tab activity, then
 * posts message 6 to the activity's handler and closes the popup. Each group's selection is an
 * index string kept on the activity across clicks. These indices are looked up in the matching tag
 * list to rebuild selectedTags in style, shape, color, life order. The filter bar is visible only
 * while at least one tag is chosen.
 */
package app.store.feed;

import android.os.Message;
import android.view.View;
import android.widget.PopupWindow;

import com.welrovan.theme.store.NewThemeTabActivity;
import com.welrovan.theme.store.util.FlowLayout;

import java.util.ArrayList;
import java.util.List;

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
        activity.selectedStyle = firstFilter.noneSelected ? null : aq1 != null ? aq1 : activity.selectedStyle;
        activity.selectedShape = secondFilter.noneSelected ? null : aq2 != null ? aq2 : activity.selectedShape;
        activity.selectedColor = thirdFilter.noneSelected ? null : aq3 != null ? aq3 : activity.selectedColor;
        activity.selectedLife = fourthFilter.noneSelected ? null : aq4 != null ? aq4 : activity.selectedLife;

        // selectedTags is cleared and rebuilt from scratch, so a group that was cleared drops out
        // of the list.
        activity.selectedTags.clear();
        List<String> names = new ArrayList<>();
        if (activity.selectedStyle != null) {
            // Selections must be decimal index strings within the range of their tag list: "2"
            // picks styleTags.get(2), while a non-numeric tag would throw NumberFormatException.
            names.add(activity.styleTags.get(Integer.valueOf(activity.selectedStyle).intValue()));
        }
        if (activity.selectedShape != null) {
            names.add(activity.shapeTags.get(Integer.valueOf(activity.selectedShape).intValue()));
        }
        if (activity.selectedColor != null) {
            names.add(activity.colorTags.get(Integer.valueOf(activity.selectedColor).intValue()));
        }
        if (activity.selectedLife != null) {
            names.add(activity.lifeTags.get(Integer.valueOf(activity.selectedLife).intValue()));
        }

        activity.selectedTags.addAll(names);
        // The adapter is notified only after the list has been refilled, so it redraws with the
        // final set of names.
        if(activity.filterAdapter != null){
            activity.filterAdapter.notifyDataSetChanged();
        }
        // Example: only a color chosen gives one tag and a visible bar; clearing all four groups
        // empties the list and hides the bar.
        if (activity.selectedTags.size() > 0) {
            activity.filterBar.setVisibility(View.VISIBLE);
        } else {
            activity.filterBar.setVisibility(View.GONE);
        }
        Message message = Message.obtain();
        message.what = 6;
        activity.handler.sendMessage(message);
        popupWindow.dismiss();
    }
}
