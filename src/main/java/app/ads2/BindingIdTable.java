/*
 * Static table mapping binding id 0 to the name "_all", filled once when the class loads.
 */
package app.ads2;

import android.util.SparseArray;

public abstract class BindingIdTable {
    public static final SparseArray bindingIds = new SparseArray(1);

    static {
        BindingIdTable.bindingIds.put(0, "_all");
    }
}
