/*
 * Writes data to a file under the given options, returning a boolean result.
 */
package app.cache;

import java.io.File;

public interface ResourceEncoder {
    boolean encode(Object data, File file, ModifierScope options);
}
