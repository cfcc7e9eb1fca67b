/*
 * Callback that feeds one option's key bytes and value into a MessageDigest.
 */
package app.cache;

import java.security.MessageDigest;

public interface KeyUpdater {
    void updateKey(byte[] keyBytes, Object value, MessageDigest digest);
}
