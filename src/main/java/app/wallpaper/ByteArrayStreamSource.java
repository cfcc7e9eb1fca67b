/*
 * InputStreamSource over an in-memory byte array. Each openInputStream call returns a new buffered
 * stream that starts at the first byte, so the same data can be read repeatedly.
 */
package app.wallpaper;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;

import wallpaper.InputStreamSource;

public final class ByteArrayStreamSource extends InputStreamSource {
    public final byte[] data;

    public ByteArrayStreamSource(byte[] data) {
        this.data = data;
    }

    @Override
    public final BufferedInputStream openInputStream() {
        return new BufferedInputStream(new ByteArrayInputStream(data));
    }
}
