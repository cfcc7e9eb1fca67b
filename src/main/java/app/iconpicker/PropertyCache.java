/*
 * Provides one static, initially empty map shared by all callers.
 */
package app.iconpicker;

import java.util.HashMap;

public abstract class PropertyCache {
    public static final HashMap entries = new HashMap(0);
}
