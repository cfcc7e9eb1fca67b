/*
 * Holds one process-wide static HashMap, entries, used through the class itself.
 */
package app.util.binding;

import java.util.HashMap;

public abstract class ItemCache {
    public static final HashMap entries = new HashMap();

    static {
        new HashMap();
        new HashMap();
    }
}
