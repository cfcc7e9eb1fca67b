/*
 * Resource encoder that also reports an encoded size for given options.
 */
package app.cache;

public interface SizedResourceEncoder extends ResourceEncoder {
    int getEncodedSize(ModifierScope options);
}
