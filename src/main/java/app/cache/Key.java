package app.cache;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Identifies a resource by the bytes it digests; implementations define {@link #equals(Object)}
 * and {@link #hashCode()}.
 */
public interface Key {
    /**
     * The {@link Charset} used to convert {@link String} keys to bytes.
     */
    Charset CHARSET = Charset.forName("UTF-8");

    /**
     * Digest the identifier for this {@link Key} into the given {@link MessageDigest}.
     *
     * @see #equals(Object)
     * @see #hashCode()
     */
    void updateDiskCacheKey(MessageDigest messageDigest);

    /**
     * Redeclared so that keys which digest the same bytes also compare equal and hash alike.
     */
    @Override
    boolean equals(Object o);

    @Override
    int hashCode();
}
