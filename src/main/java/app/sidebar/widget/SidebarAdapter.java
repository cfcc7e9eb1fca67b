/*
 * Lists the sidebar items that the editing activity has not selected. It reads the activity's
 * unselectedItems on every call, so the count and the rows follow that list. Each key string is
 * mapped to a title and a picture. The key is also stored as the action icon's tag, and a
 * ClickHandler built from this adapter, the holder and code 1 is attached to the icon.
 */
package app.sidebar.widget;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.search2.ClickHandler;
import com.model.x.launcher.R;
import com.jallevia.slidingmenu.custom.SidebarEditActivity;

import java.util.ArrayList;

public final class SidebarAdapter extends RecyclerView.Adapter {

    public final SidebarEditActivity activity;

    public SidebarAdapter(SidebarEditActivity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.controls_more_item, parent, false));
    }

    @Override
    public int getItemCount() {
        // No copy of the list is kept. Changes to unselectedItems appear only after the usual
        // RecyclerView notify calls on this adapter.
        return activity.unselectedItems.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ItemHolder holder2 = (ItemHolder) holder;
        final SidebarEditActivity activity = this.activity;
        // In dark mode the row gets an opaque dark background and a white title.
        if (activity.isDark) {
            holder2.contentLayout.setBackgroundColor(0xFF171717);
            holder2.titleView.setTextColor(Color.WHITE);
        }
        final ArrayList<String> items = this.activity.unselectedItems;
        // A String switch compares with equals, so a null key throws NullPointerException. A key
        // that matches no case leaves the title and picture as they were, possibly from a recycled
        // row.
        switch (items.get(position)) {
            case "text_clock":
                holder2.titleView.setText(R.string.digital_clock);
                holder2.pictureView.setImageResource(R.drawable.side_bar_text_color_icon);
                break;

            // This mapping has a wallpaper case, which SidebarHolder's mapping lacks.
            case "wallpaper":
                holder2.titleView.setText(R.string.desktop_wallpaper);
                holder2.pictureView.setImageResource(R.drawable.desktop_wallpaper);
                break;

            case "recent":
                holder2.titleView.setText(R.string.recent_apps);
                holder2.pictureView.setImageResource(R.drawable.siri_icon);
                break;

            case "weather_os14":
            // Both weather keys share the same title and picture.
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

        // The icon carries its item key as a tag.
        holder2.operationIcon.setTag(items.get(position));
        // A new listener is built on each bind, replacing the one left from the row's previous
        // position.
        holder2.operationIcon.setOnClickListener(new ClickHandler(this, holder2, 1));
    }
}
