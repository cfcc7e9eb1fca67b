/*
 * Static SparseArray mapping the ints 0 to 3 to type-name strings; get on any other key returns
 * null.
 */
package app.theme;

import android.util.SparseArray;

public abstract class WallpaperTypeNames {
    public static final SparseArray names;

    static {
        SparseArray sparseArray = new SparseArray(4);
        names = sparseArray;
        sparseArray.put(0, "_all");
        sparseArray.put(1, "icon_shape");
        sparseArray.put(2, "live_wallpaper");
        sparseArray.put(3, "pic_motion");
    }
}
