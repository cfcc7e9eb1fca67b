/*
 * Gives typed access to a layout whose single bound view is a WallpaperRecyclerView, set once by
 * the constructor.
 */
package app.cyvoto.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.liveeffectlib.wallpaper.WallpaperRecyclerView;

public abstract class WallpaperListBinding extends ViewDataBinding {
    public final WallpaperRecyclerView wallpaperList;

    public WallpaperListBinding(Object obj, View view, WallpaperRecyclerView wallpaperRecyclerView) {
        super(obj, view, 0);
        this.wallpaperList = wallpaperRecyclerView;
    }
}
