/*
 * BaseAdapter that inflates play_wallpaper_item rows, loads each WallpaperData thumbnail into them
 * with Glide and tags each row with its data. release drops the context and refreshes, so the grid
 * reports no items.
 */
package app.store.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.model.x.launcher.R;

import java.util.ArrayList;

import app.drawable.PlaceholderDrawable;
import app.theme2.WallpaperData;

/**
 * Grid of the online wallpapers' thumbnails. The grid's own item listener opens a wallpaper.
 */
public final class OnlineWallpaperAdapter extends BaseAdapter {
    private Context context;
    private final ArrayList wallpapers;

    public OnlineWallpaperAdapter(Context context, ArrayList wallpapers) {
        this.context = context;
        this.wallpapers = wallpapers;
    }

    @Override
    public int getCount() {
        // Zero when either the context or the list is null, so rows are not requested in those
        // states.
        return context == null || wallpapers == null ? 0 : wallpapers.size();
    }

    @Override
    public Object getItem(int position) {
        return wallpapers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row is reused; only the image and tag change.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.play_wallpaper_item, parent, false);
        }
        ImageView image = view.findViewById(R.id.wallpaperitem);
        WallpaperData data = (WallpaperData) wallpapers.get(position);
        // The tag lets the grid's item listener read the wallpaper from the tapped view.
        view.setTag(data);
        Glide.with(context).load(data.thumbUri).placeholder(new PlaceholderDrawable(image)).into(image);
        return view;
    }

    /** Drops the context; the grid shows nothing afterwards. */
    public void release() {
        // Refreshing after dropping the context makes the grid query getCount again and empty
        // itself.
        context = null;
        notifyDataSetChanged();
    }
}
