/*
 * Immutable pair of a data class and the SizedResourceEncoder kept for it, with both fields
 * assigned as given.
 */
package app.registry;

import app.cache.SizedResourceEncoder;

public final class TypeMapping {
    public final Class dataClass;
    public final SizedResourceEncoder decoder;

    public TypeMapping(Class dataClass, SizedResourceEncoder decoder) {
        this.dataClass = dataClass;
        this.decoder = decoder;
    }
}
