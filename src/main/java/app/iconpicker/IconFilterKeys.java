/*
 * Holds a shared lookup from filter indexes 0 and 1 to string keys.
 */
package app.iconpicker;

import android.util.SparseArray;

public abstract class IconFilterKeys {
    public static final SparseArray keys = new SparseArray(2);

    static {
        keys.put(0, "_all");
        keys.put(1, "icon_shape");
    }
}
