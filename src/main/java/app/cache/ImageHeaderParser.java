package app.cache;

import com.bumptech.glide.load.ImageHeaderParser$ImageType;
import pool.BufferPool;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * All three lookups read header bytes and may throw IOException while doing so.
 */
public interface ImageHeaderParser {
    ImageHeaderParser$ImageType getTypeFromBuffer(ByteBuffer buffer) throws IOException;

    ImageHeaderParser$ImageType getTypeFromStream(InputStream is) throws IOException;

    int getOrientation(InputStream is, BufferPool arrayPool)
            throws IOException;
}
