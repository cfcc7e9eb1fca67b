/*
 * Caps reads, skips and available at the read limit given to the most recent mark, counting it
 * down as bytes pass through, until reset removes the cap. Integer.MIN_VALUE in limit means no cap
 * is active.
 */
package app.core;

import java.io.FilterInputStream;
import java.io.IOException;

public final class ReadLimitInputStream extends FilterInputStream {

    public int limit = Integer.MIN_VALUE;

    public ReadLimitInputStream(RecyclingInputStream in) {
        super(in);
    }

    @Override
    public final synchronized void mark(int readLimit) {
        super.mark(readLimit);
        limit = readLimit;
    }

    @Override
    public final int read() throws IOException {
        // With nothing left under the cap, end of stream is reported without touching the wrapped
        // stream.
        if (clampToLimit(1) == -1) return -1;
        else {
            int value = super.read();
            consume(1L);
            return value;
        }
    }

    @Override
    public final int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        byteCount = (int)clampToLimit(byteCount);
        if (byteCount == -1) return -1;
        else {
            byteCount = super.read(buffer, byteOffset, byteCount);
            // consume ignores -1, so reaching the real end of stream leaves the remaining limit
            // unchanged.
            consume(byteCount);
            return byteCount;
        }
    }

    @Override
    public final synchronized void reset() throws IOException {
        super.reset();
        // After reset reads are uncapped until the next mark sets a new limit.
        limit = Integer.MIN_VALUE;
    }

    @Override
    public final long skip(long amount) throws IOException {
        amount = clampToLimit(amount);
        // An exhausted cap skips nothing and returns 0 rather than -1.
        if (amount == -1) return 0L;
        else {
            amount = super.skip(amount);
            consume(amount);
            return amount;
        }
    }

    @Override
    public final int available() throws IOException {
        return limit == Integer.MIN_VALUE ? super.available() : Math.min(limit, super.available());
    }

    /**
     * Returns -1 when the cap is used up, else the smaller of request and remaining cap; e.g.
     * limit 10 and request 25 gives 10.
     */
    public final long clampToLimit(long byteCount) {
        if (limit == 0) return -1L;
        else return limit == Integer.MIN_VALUE || byteCount <= limit ? byteCount : limit;
    }

    public final void consume(long amount) {
        // Subtracts only while a cap is active, so with limit 10 a 4-byte read leaves 6.
        if (limit != Integer.MIN_VALUE && amount != -1L) limit -= amount;
    }
}
