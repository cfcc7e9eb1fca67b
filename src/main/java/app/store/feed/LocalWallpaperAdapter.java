/*
 * Feeds the local wallpaper grid. Position 0 is a "choose" tile, and each later position shows one
 * saved image whose path sits in the view's themes list at index position - 1. getView reuses or
 * inflates the layout the position needs and fixes its height. bindItem then loads the image with
 * Glide and tags the view with the file name stripped of .png, which the delete dialog later
 * reads.
 */
package app.store.feed;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.listeners.AppUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.welrovan.theme.store.WallpaperLocalView;
import com.model.x.launcher.R;

import java.io.File;

public final class LocalWallpaperAdapter extends BaseAdapter {
    public final WallpaperLocalView localView;
    /**
     * Shared height of every tile, computed once from the screen width when the adapter is built.
     */
    public final int itemHeight;

    public LocalWallpaperAdapter(WallpaperLocalView localView) {
        this.localView = localView;
        int column = localView.getContext().getResources().getInteger(R.integer.theme_gire_wallpaper_column);
        // AppUtils must already hold the screen metrics. The width left after column + 1 gaps of
        // 10dp is split into columns, truncated, then scaled to 80%; for example width 1080,
        // density 3 and 3 columns give (1080 - 120) / 3 = 320, so a height of 256.
        itemHeight = (int) ((int) ((AppUtils.screenWidth - (column + 1) * 10 * AppUtils.density) / column) * 0.8f);
    }

    /**
     * Returns true only for a non-zero position whose view contains the wallpaperitem image.
     * Position 0, and any view without that image, return false without binding.
     */
    public final boolean bindItem(int position, View view) {
        if (position != 0) {
            ImageView imageView = view.findViewById(R.id.wallpaperitem);
            if (imageView != null) {
                WallpaperLocalView localView = this.localView;
                ((RequestBuilder) Glide
                        .with(localView.activity)
                        .load(Uri.fromFile(new File((String) localView.themes.get(position - 1))))
                        .placeholder(localView.placeholderDrawable))
                        .into(imageView);
                view.setTag(new File((String) localView.themes.get(position - 1)).getName().replace(".png", ""));
                return true;
            }
        }

        return false;
    }

    @Override
    public final int getCount() {
        // One extra item for the leading choose tile, so an empty list still shows one tile.
        return localView.themes.size() + 1;
    }

    @Override
    public final Object getItem(int position) {
        // The position itself serves as both item and id; the long-click listener relies on id 0
        // meaning the choose tile.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        int itemHeight = this.itemHeight;
        WallpaperLocalView localView = this.localView;
        // A recycled view is reused only when its id matches the layout this position needs;
        // otherwise a new one is inflated, and every new view gets the shared height.
        if (view == null) {
            if (position != 0) {
                view = LayoutInflater.from(localView.activity).inflate(R.layout.play_wallpaper_item, parent, false);
            } else {
                view = LayoutInflater.from(localView.activity).inflate(R.layout.play_wallpaper_choose_item, parent, false);
            }

            view.getLayoutParams().height = itemHeight;
        } else if (position != 0) {
            if (view.getId() != R.id.local_wallpaper_item) {
                view = LayoutInflater.from(localView.activity).inflate(R.layout.play_wallpaper_item, parent, false);
                view.getLayoutParams().height = itemHeight;
            }
        } else if (view.getId() != R.id.local_wallpaper_choose_item) {
            view = LayoutInflater.from(localView.activity).inflate(R.layout.play_wallpaper_choose_item, parent, false);
            view.getLayoutParams().height = itemHeight;
        }

        // a recycled view without an image holder is replaced by a fresh wallpaper item
        if (!bindItem(position, view) && position != 0) {
            view = LayoutInflater.from(localView.activity).inflate(R.layout.play_wallpaper_item, parent, false);
            view.getLayoutParams().height = itemHeight;
            bindItem(position, view);
        }

        return view;
    }
}
