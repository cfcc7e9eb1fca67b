package app.cache;

import android.text.TextUtils;

import app.iconshape.CompositeAdapter;

/**
 * A single configurable option, identified by its key.
 */
public final class Option {

    /**
     * Shared by every Option built through of().
     */
    public static final CompositeAdapter DEFAULT_ENCODER = new CompositeAdapter();
    public final String key;
    public final Object value;
    public final KeyUpdater encoder;
    /**
     * Filled lazily by ModifierScope and volatile so other threads see the cached bytes.
     */
    public volatile byte[] keyBytes;

    public Option(String key, Object value, KeyUpdater encoder) {
        // Null or empty keys throw, because equality and hashing rely on the key alone.
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("Must not be null or empty");
        }
        this.key = key;
        this.value = value;
        this.encoder = encoder;
    }

    /**
     * Returns a new {@link Option} with the given default value and key, using the default encoder.
     * Options are compared by key only.
     */
    public static Option of(Object defaultValue, String key) {
        return new Option(key, defaultValue, DEFAULT_ENCODER);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Option) {
            Option other = (Option) o;
            // Only the key counts: two options with the same key but different defaults or
            // encoders are equal.
            return key.equals(other.key);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return "Option{" + "key='" + key + '\'' + '}';
    }
}
