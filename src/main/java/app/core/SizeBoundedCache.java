/*
 * Cache that keeps entries in access order and evicts the least recently used ones until the
 * summed size fits maxSize. Subclasses size each value through getSize and are told of each
 * eviction or replacement through onEntryRemoved. Every public operation is synchronized on the
 * cache.
 */
package app.core;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

@SuppressWarnings({"unchecked", "rawtypes"})
public class SizeBoundedCache {

    public final LinkedHashMap map;
    public final long maxSize;
    public long currentSize;

    public SizeBoundedCache(long maxSize) {
        // The true flag selects access order, so get moves an entry to the end and iteration
        // starts at the least recently used one.
        map = new LinkedHashMap(100, 0.75F, true);
        this.maxSize = maxSize;
    }

    // Default weight of 1 makes maxSize a count of entries; overriding it lets sizes mean bytes or
    // other units.
    public int getSize(Object value) {
        return 1;
    }

    public void onEntryRemoved(Object key, Object value) { }

    public final synchronized Object get(Object key) {
        return map.get(key);
    }

    public final synchronized Object put(Object key, Object value) {
        long itemSize = getSize(value);
        // A value whose size is at least maxSize is never stored; it is handed straight to
        // onEntryRemoved.
        if (itemSize >= maxSize) {
            onEntryRemoved(key, value);
            return null;
        }
        if (value != null) currentSize += itemSize;
        Object previous = map.put(key, value);
        if (previous != null) {
            currentSize -= getSize(previous);
            // Replacing a key with an equal value does not report the old one as removed.
            if (!previous.equals(value)) onEntryRemoved(key, previous);
        }
        trimToSize(maxSize);
        return previous;
    }

    public final synchronized void trimToSize(long size) {
        // With maxSize 3 and four unit-size entries, one pass evicts the oldest entry and leaves
        // size 3.
        while (currentSize > size) {
            Iterator<Map.Entry> iterator = map.entrySet().iterator();
            Map.Entry last = iterator.next();
            Object value = last.getValue();
            currentSize -= getSize(value);
            Object key = last.getKey();
            iterator.remove();
            onEntryRemoved(key, value);
        }
    }
}
