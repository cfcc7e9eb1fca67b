/*
 * Caches the map's hash code and clears the cache in the overridden mutators, so repeated hashCode
 * calls on an unchanged map do not rescan all entries.
 */
package app.core;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

@SuppressWarnings("rawtypes")
public final class HashCachingMap extends ArrayMap {

    /**
     * Zero means "not computed"; a map whose real hash is 0 is rescanned on every hashCode call.
     */
    public int cachedHash;

    @Override
    public final void clear() {
        // Each override resets the cache before delegating, so the next hashCode call reflects the
        // new contents.
        cachedHash = 0;
        super.clear();
    }

    @Override
    public final int hashCode() {
        if (cachedHash == 0) cachedHash = super.hashCode();
        return cachedHash;
    }

    @Override
    public final Object put(Object key, Object value) {
        cachedHash = 0;
        return super.put(key, value);
    }

    @Override
    public final void putAll(SimpleArrayMap map) {
        cachedHash = 0;
        super.putAll(map);
    }

    @Override
    public final Object removeAt(int index) {
        cachedHash = 0;
        return super.removeAt(index);
    }

    @Override
    public final Object setValueAt(int index, Object value) {
        cachedHash = 0;
        return super.setValueAt(index, value);
    }
}
