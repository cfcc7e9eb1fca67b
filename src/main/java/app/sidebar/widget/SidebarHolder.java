/*
 * Lists the sidebar items that the editing activity has selected, through the hooks of
 * SwipeContentAdapter. onCreateContentView inflates the row content, and onCompatCreateViewHolder
 * wraps a view in a ControlsSelectViewHolder. Binding follows SidebarAdapter: each key in
 * selectedItems chooses a title and a picture. The key becomes the action icon's tag, and a
 * ClickHandler built from this adapter and code 13 is attached to the icon.
 */
package app.sidebar.widget;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.widget.ClickHandler;
import com.model.x.launcher.R;
import com.jallevia.slidingmenu.custom.SidebarEditActivity;

import java.util.ArrayList;

import app.swipe.SwipeContentAdapter;

public final class SidebarHolder extends SwipeContentAdapter {

    public final SidebarEditActivity activity;

    public SidebarHolder(SidebarEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // The count is read live from selectedItems, and no copy is kept.
        return activity.selectedItems.size();
    }

    @Override
    public View onCreateContentView(ViewGroup parent) {
        // Inflated with parent's layout params but not attached, so adding the view to the
        // hierarchy is left to the caller.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.controls_select_item, parent, false);
    }

    @Override
    public RecyclerView.ViewHolder onCompatCreateViewHolder(View view) {
        // The view must contain the controls_select_item ids, or the holder's fields will be null.
        return new ControlsSelectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ControlsSelectViewHolder holder2 = (ControlsSelectViewHolder) holder;
        final SidebarEditActivity activity = this.activity;
        if (activity.isDark) {
            holder2.contentLayout.setBackgroundColor(0xFF171717);
            holder2.titleView.setTextColor(Color.WHITE);
        }
        final ArrayList<String> items = this.activity.selectedItems;
        // This mapping has no wallpaper case. A wallpaper key here keeps whatever title and
        // picture the view already had.
        switch (items.get(position)) {
            case "text_clock":
                holder2.titleView.setText(R.string.digital_clock);
                holder2.pictureView.setImageResource(R.drawable.side_bar_text_color_icon);
                break;

            case "recent":
                holder2.titleView.setText(R.string.recent_apps);
                holder2.pictureView.setImageResource(R.drawable.siri_icon);
                break;

            case "weather_os14":
            case "weather":
                holder2.titleView.setText(R.string.weather_widget);
                holder2.pictureView.setImageResource(R.drawable.weather_icon);
                break;

            case "calendar":
                holder2.titleView.setText(R.string.os_calendar);
                holder2.pictureView.setImageResource(R.drawable.ios_theme_calendar);
                break;

            case "news":
                holder2.titleView.setText(R.string.news);
                holder2.pictureView.setImageResource(R.drawable.side_bar_news);
                break;

            case "clock":
                holder2.titleView.setText(R.string.analog_clock_widget);
                holder2.pictureView.setImageResource(R.drawable.ios_theme_clock);
                break;

            case "theme":
                holder2.titleView.setText(R.string.theme);
                holder2.pictureView.setImageResource(R.drawable.desktop_theme);
                break;
        }
        holder2.operationIcon.setTag(items.get(position));
        // This ClickHandler comes from app.widget, not app.search2, and it takes the adapter and
        // code 13 but no holder.
        holder2.operationIcon.setOnClickListener(new ClickHandler(this, 13));
    }
}
