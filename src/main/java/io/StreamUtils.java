/*
 * Gives callers a close that never throws: the stream-typed methods forward to closeQuietly, which
 * skips null and swallows any exception from close.
 */
package io;

import java.io.Closeable;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Closes streams without letting a failure on close escape.
 */
public final class StreamUtils {
    private StreamUtils() {
    }

    public static void closeOutputQuietly(OutputStream out) {
        closeQuietly(out);
    }

    public static void closeInputQuietly(InputStream in) {
        closeQuietly(in);
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }
}
