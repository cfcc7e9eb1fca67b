package com.lib.request;

/**
 * Turns an encrypted text response of the resource servers back into plain bytes. The servers the
 * app talks to here send plain text, so there is nothing to undo: {@link #decrypt} answers null,
 * which makes {@code DecryptInterceptor} keep the body as it came.
 */
public final class TestSecConverter {
    private TestSecConverter() {
    }

    public static byte[] decrypt(byte[] data) {
        // Always null, for any input, including null.
        return null;
    }
}
