/*
 * Delegates every call to a wrapped stream, but read and skip catch IOException, keep it in
 * exception and return -1 or 0 instead. A caller that sees end of stream must therefore check
 * exception to tell a failure from a true end. release clears both fields and pushes the instance
 * onto a shared static pool, after which wrapped must be assigned again before use.
 */
package app.core;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;

public final class RecyclingInputStream extends InputStream {

    /**
     * Shared across threads; release synchronizes on this deque before adding to it.
     */
    public static final ArrayDeque<RecyclingInputStream> pool = new ArrayDeque<>(0);
    /**
     * Last IOException swallowed by a read or skip; it is not cleared by later successful reads,
     * only by release.
     */
    public IOException exception;
    public InputStream wrapped;

    @Override
    public final int available() throws IOException {
        return wrapped.available();
    }

    @Override
    public final void close() throws IOException {
        // Closing does not return the instance to the pool; that happens only through release.
        wrapped.close();
    }

    @Override
    public final void mark(int readLimit) {
        wrapped.mark(readLimit);
    }

    @Override
    public final boolean markSupported() {
        return wrapped.markSupported();
    }

    @Override
    public final int read() {
        int value;
        try {
            value = wrapped.read();
        } catch (IOException e) {
            exception = e;
            value = -1;
        }
        return value;
    }

    public final void release() {
        // Clearing both fields drops the references to the old stream and error; until wrapped is
        // set again, any delegating call throws NullPointerException.
        exception = null;
        wrapped = null;
        synchronized (pool) {
            pool.offer(this);
        }
    }

    @Override
    public final synchronized void reset() throws IOException {
        wrapped.reset();
    }

    @Override
    public final long skip(long skipCount) {
        long amount;
        try {
            amount = wrapped.skip(skipCount);
        } catch (IOException e) {
            exception = e;
            amount = 0L;
        }
        return amount;
    }

    @Override
    public final int read(byte[] buffer) {
        int value;
        try {
            value = wrapped.read(buffer);
        } catch (IOException e) {
            exception = e;
            value = -1;
        }
        return value;
    }

    @Override
    public final int read(byte[] buffer, int byteOffset, int byteCount) {
        int value;
        try {
            value = wrapped.read(buffer, byteOffset, byteCount);
        } catch (IOException e) {
            exception = e;
            value = -1;
        }
        return value;
    }
}
