/*
 * Binds one firework background row and handles its tap. choose marks the tapped entry of
 * activity.wallpaperItems as the only selected one, redraws the list, and starts a Glide load of
 * its image into a BackgroundSaveTarget aimed at a fixed file in the app's external files.
 */
package firework;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.model.x.launcher.R;
import com.tcg.libgdxwallpaper.MainActivity;

import java.io.File;

import app.launcher.TaggedHolder;

/**
 * One background of the firework screen. Tapping it chooses it: it is downloaded (or read) and
 * saved as the show's background, which the preview then shows.
 */
public final class FireworkViewHolder extends RecyclerView.ViewHolder {
    public final MainActivity activity;
    public final ImageView preview;
    public final View checkMark;
    public final TaggedHolder loader;

    public FireworkViewHolder(MainActivity activity, View itemView, TaggedHolder loader) {
        super(itemView);
        this.activity = activity;
        this.loader = loader;
        preview = itemView.findViewById(R.id.firework_preview);
        checkMark = itemView.findViewById(R.id.firework_check);
        itemView.setOnClickListener(v -> choose());
    }

    public final void choose() {
        int position = getBindingAdapterPosition();
        // A holder not bound to a position reports a negative index, and the list may have shrunk
        // since binding; both cases ignore the tap.
        if (position < 0 || position >= activity.wallpaperItems.size()) {
            return;
        }
        for (int i = 0; i < activity.wallpaperItems.size(); i++) {
            ((PageChangeHandler) activity.wallpaperItems.get(i)).selected = i == position;
        }
        if (getBindingAdapter() != null) {
            getBindingAdapter().notifyDataSetChanged();
        }
        PageChangeHandler item = (PageChangeHandler) activity.wallpaperItems.get(position);
        File dir = new File(activity.getExternalFilesDir(null), ".data/firework");
        dir.mkdirs();
        activity.loadingView.setVisibility(View.VISIBLE);
        // Every choice targets the same back.jpg path under the .data/firework directory created
        // just above.
        Glide.with(activity).load(item.image).into(new BackgroundSaveTarget(loader, new File(dir, "back.jpg").getPath()));
    }
}
