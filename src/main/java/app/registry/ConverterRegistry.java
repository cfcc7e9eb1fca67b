/*
 * Keeps converter factories in an ArrayMap keyed by a MultiClassKey of three classes, with writes
 * synchronized on the map itself. The static fallbackFactory is built from Object classes and an
 * IdentityModifier rule, and it replaces null when a null factory is registered. The pending
 * reference starts empty and is not touched in the code shown.
 */
package app.registry;

import androidx.collection.ArrayMap;

import app.engine.DesktopGridSizeListener;
import app.engine.TypeRule;

import app.core.MultiClassKey;
import app.transform.IdentityModifier;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public final class ConverterRegistry
{
    public static final DesktopGridSizeListener fallbackFactory = new DesktopGridSizeListener(Object.class, Object.class, Object.class, Collections.singletonList(new TypeRule(Object.class, Object.class, Object.class, Collections.emptyList(), new IdentityModifier(), null)), null);
    public final ArrayMap cache;
    public final AtomicReference pending;

    public ConverterRegistry() {
        super();
        this.cache = new ArrayMap();
        this.pending = new AtomicReference();
    }

    public final void register(final Class clazz, final Class clazz2, final Class clazz3, final DesktopGridSizeListener desktopGridSizeListener) {
        synchronized (this.cache) {
            // A null listener is stored as fallbackFactory, so this method never puts a null value
            // in the map. Registering the same three classes again replaces the earlier entry.
            this.cache.put(new MultiClassKey(clazz, clazz2, clazz3), (desktopGridSizeListener != null) ? desktopGridSizeListener : ConverterRegistry.fallbackFactory);
        }
    }


}
