/*
 * Holds option values keyed by Option in a HashCachingMap and acts as a cache Key. Equality and
 * hash come straight from the map, and the disk-cache digest is built by passing each entry to its
 * own option's KeyUpdater.
 */
package app.cache;

import app.core.HashCachingMap;

import java.security.MessageDigest;

public final class ModifierScope implements Key {

    public final HashCachingMap values = new HashCachingMap();

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        for (int i = 0; i < values.size(); i++) {
            Option option = (Option) values.keyAt(i);
            Object value = values.valueAt(i);

            KeyUpdater updater = option.encoder;

            // Key bytes are computed on first use and stored on the Option itself, so later
            // digests reuse them; two threads racing here only write arrays with the same content.
            if (option.keyBytes == null) {
                option.keyBytes = option.key.getBytes(Key.CHARSET);
            }

            updater.updateKey(option.keyBytes, value, messageDigest);
        }
    }

    // Falls back to the option's default value when it has not been set.
    public Object getValue(Option option) {
        return values.containsKey(option) ? values.get(option) : option.value;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ModifierScope) {
            ModifierScope other = (ModifierScope) o;
            return values.equals(other.values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return "Options{" + "values=" + values + '}';
    }
}
