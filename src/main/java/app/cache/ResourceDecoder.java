/*
 * Decoder contract: handles() tests a source against options, and decode() builds an Item at a
 * target size.
 */
package app.cache;

import resource.Item;

import java.io.IOException;

public interface ResourceDecoder {
    boolean handles(Object source, ModifierScope options) throws IOException;

    Item decode(Object source, int width, int height, ModifierScope options)
            throws IOException;
}
