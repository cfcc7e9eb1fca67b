/*
 * Decoder that claims every source and wraps it as a FileItem, ignoring the size and scope
 * arguments; input must be a File or the cast throws.
 */
package app.decode;

import app.cache.ModifierScope;
import app.cache.ResourceDecoder;
import app.resource.Item;

import java.io.File;

public final class FileResourceDecoder
    implements ResourceDecoder
{

    @Override
    public final Item decode(Object obj, int i, int j, ModifierScope modifierscope)
    {
        File file = (File)obj;
        return new FileItem(file);
    }

    @Override
    public final boolean handles(Object obj, ModifierScope modifierscope)
    {
        return true;
    }
}
