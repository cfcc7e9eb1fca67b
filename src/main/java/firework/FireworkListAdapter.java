/*
 * Binds the activity's wallpaperItems list to a RecyclerView. Each row loads its item's image with
 * Glide. On API 23 and above, the selected item gets the selected foreground and a visible check
 * mark, and every other item gets the default foreground with the check mark hidden.
 */
package firework;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.model.x.launcher.R;
import com.tcg.libgdxwallpaper.MainActivity;
import com.jallevia.launcher.compat.CompatUtils;

import app.launcher.TaggedHolder;

public final class FireworkListAdapter extends RecyclerView.Adapter {
    public final MainActivity activity;
    public TaggedHolder loader;

    public FireworkListAdapter(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public final int getItemCount() {
        // The count is read straight from the activity's list, so RecyclerView still needs notify
        // calls to redraw after that list changes.
        return this.activity.wallpaperItems.size();
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        MainActivity activity;
        FireworkViewHolder itemHolder = (FireworkViewHolder) viewHolder;
        activity = this.activity;
        // Entries must be PageChangeHandler instances, or this cast fails.
        PageChangeHandler item = (PageChangeHandler) activity.wallpaperItems.get(i);
        // Selection styling applies only on API 23 and above; older devices show just the image.
        if (Build.VERSION.SDK_INT >= 23) {
            View view;
            if (item.selected) {
                itemHolder.preview.setForeground(CompatUtils.getSelectedForeground(this.activity.foregroundSource));
                view = itemHolder.checkMark;
            } else {
                itemHolder.preview.setForeground(CompatUtils.getDefaultForeground(this.activity.foregroundSource));
                view = itemHolder.checkMark;
            }
            // The check mark is visible only for the selected item.
            view.setVisibility(item.selected ? View.VISIBLE : View.INVISIBLE);
        }
        // The image loads on every bind, whatever the API level, using the content view's context.
        Glide.with(this.activity.contentView.getContext()).load(item.image).into(itemHolder.preview);
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        MainActivity activity = this.activity;
        View inflate = View.inflate(activity, R.layout.firework_item_list, null);
        // A new TaggedHolder is made for each created row and also stored in loader, which keeps
        // only the latest one.
        this.loader = new TaggedHolder(this.activity, 11);
        return new FireworkViewHolder(activity, inflate, this.loader);
    }
}
