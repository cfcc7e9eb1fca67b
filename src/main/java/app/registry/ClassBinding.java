/*
 * Immutable pairing of a class with a ResourceEncoder entry, stored as given.
 */
package app.registry;

import app.cache.ResourceEncoder;

public final class ClassBinding {
    public final Class type;
    public final ResourceEncoder entry;

    public ClassBinding(Class type, ResourceEncoder entry) {
        this.type = type;
        this.entry = entry;
    }
}
