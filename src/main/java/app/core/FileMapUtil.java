/*
 * Maps a whole file read-only into memory, and writes a buffer's full contents over a file,
 * trimming it to the written size and flushing it to storage. In both methods the channel and file
 * are closed in a finally block, and errors from those closes are ignored.
 */
package app.core;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.concurrent.atomic.AtomicReference;

public abstract class FileMapUtil {

    public static final int defaultFlag;
    static {
        new AtomicReference<>();
        defaultFlag = 0;
    }

    public static MappedByteBuffer mapFile(File file) throws IOException {
        FileChannel channel = null;
        RandomAccessFile randomFile = null;
        MappedByteBuffer mappedByteBuffer;
        long length;
        try {
            length = file.length();
            // A mapped buffer is indexed by int, so a file larger than Integer.MAX_VALUE bytes
            // cannot be mapped in one piece; an empty file is rejected as well.
            if (length > Integer.MAX_VALUE) throw new IOException("File too large to map into memory");
            else if (length == 0L) throw new IOException("File unsuitable for memory mapping");
            randomFile = new RandomAccessFile(file, "r");
            channel = randomFile.getChannel();
            // load() pulls the mapped pages into memory up front; a mapping stays valid after its
            // channel and file are closed, so the buffer can be returned after the finally block.
            mappedByteBuffer = channel.map(FileChannel.MapMode.READ_ONLY, 0L, length).load();
        } finally {
            if (channel != null) {
                try {
                    channel.close();
                } catch (IOException ignore) { }
            }
            if (randomFile != null) {
                try {
                    randomFile.close();
                } catch (IOException ignore) { }
            }
        }
        return mappedByteBuffer;
    }

    public static void writeBuffer(ByteBuffer buffer, File file) throws IOException {
        ((Buffer) buffer).position(0);
        FileChannel channel = null;
        RandomAccessFile randomFile = null;
        try {
            // "rw" does not truncate, so the file is cut to the written length after the write.
            randomFile = new RandomAccessFile(file, "rw");
            channel = randomFile.getChannel();
            channel.write(buffer);
            channel.truncate(channel.position());
            // Passing false flushes file content but not metadata to the storage device before
            // returning.
            channel.force(false);
            channel.close();
            randomFile.close();
        } finally {
            if (channel != null) {
                try {
                    channel.close();
                } catch (IOException ignore) { }
            }
            if (randomFile != null) {
                try {
                    randomFile.close();
                } catch (IOException ignore) { }
            }
        }
    }
}
