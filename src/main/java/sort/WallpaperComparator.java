package sort;

import com.liveeffectlib.wallpaper.WallpaperItem;

import java.util.Comparator;

/**
 * Orders live wallpapers by loves, most loved first (kind 2, the popular sort).
 */
public final class WallpaperComparator implements Comparator<Object> {
    public final int kind;

    public WallpaperComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        // b before a puts the most loved first; kind is never read, and equal counts compare as 0.
        return Integer.compare(((WallpaperItem) b).loveCount, ((WallpaperItem) a).loveCount);
    }
}
