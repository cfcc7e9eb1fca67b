/*
 * Null-safe endsWith: returns false instead of throwing when either string is null.
 */
package strings;

/** Null-safe string checks. */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean endsWith(String str, String suffix) {
        return str != null && suffix != null && str.endsWith(suffix);
    }
}
