/*
 * Holds a single-entry SparseArray that maps key 0 to "_all".
 */
package app.search;

import android.util.SparseArray;

public abstract class ViewIdKeys {
    public static final SparseArray keys;

    static {
        SparseArray sparseArray = new SparseArray<>(1);
        keys = sparseArray;
        sparseArray.put(0, "_all");
    }
}
