/*
 * Static lookup from id 0 to the name "_all", its only entry.
 */
package app.widget5;

import android.util.SparseArray;

public abstract class ViewIdNames
{
    public static final SparseArray idNames;

    static 
    {
        SparseArray sparsearray = new SparseArray(1);
        idNames = sparsearray;
        sparsearray.put(0, "_all");
    }
}
