/*
 * Counts the bytes read through the wrapped stream and throws at end of stream if fewer than the
 * expected length arrived, so a truncated source fails instead of looking complete.
 */
package app.core;

import app.util2.CommonUtils;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class LengthLimitedInputStream extends FilterInputStream {

    public final long expectedLength;
    public int bytesRead;

    public LengthLimitedInputStream(InputStream in, long expectedLength) {
        super(in);
        this.expectedLength = expectedLength;
    }

    @Override
    public final synchronized int read() throws IOException {
        int value = super.read();
        // A successful single-byte read counts as one; end of stream passes -1, which triggers the
        // length check.
        checkBytesRead(value >= 0 ? 1 : -1);
        return value;
    }

    @Override
    public final int read(byte[] buffer) throws IOException {
        // Routes through the three-argument read so the byte count is updated exactly once.
        return read(buffer, 0, buffer.length);
    }

    @Override
    public final synchronized int read(byte[] buffer, int offset, int length) throws IOException {
        int value = super.read(buffer, offset, length);
        checkBytesRead(value);
        return value;
    }

    @Override
    public final synchronized int available() throws IOException {
        // Reports at least the bytes still expected: expected 100 with 40 read and 10 ready below
        // gives 60.
        return (int) Math.max(this.expectedLength - this.bytesRead, this.in.available());
    }

    /**
     * Adds non-negative results to bytesRead; on -1, throws if data is still owed, e.g. expected
     * 100 but read 40 throws, while 100 read returns quietly.
     */
    public final void checkBytesRead(int value) throws IOException {
        if (value >= 0) this.bytesRead += value;
        else {
            long expected = this.expectedLength - this.bytesRead;
            if (expected > 0L) throw new IOException(CommonUtils.buildLongAffixed("Failed to read all expected data, expected: ", expectedLength, ", but read: ").append(bytesRead).toString());
        }
    }
}
