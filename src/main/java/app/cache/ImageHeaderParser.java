/*
 * Declares reading an image's type from a ByteBuffer or an InputStream, and reading its
 * orientation from a stream with the help of an ArrayPool.
 */
package app.cache;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public interface ImageHeaderParser {
    ImageType getTypeFromBuffer(ByteBuffer buffer) throws IOException;

    ImageType getTypeFromStream(InputStream is) throws IOException;

    int getOrientation(InputStream is, ArrayPool arrayPool)
            throws IOException;
}
