package app.worker;

import android.graphics.Bitmap;

/**
 * One tile of a large image: where it sits (x, y at a sample level), its decoded bitmap, and the
 * next tile in whichever queue holds it.
 */
public final class ListNode {
    public static final int STATE_QUEUED = 1;
    public static final int STATE_DECODED = 2;
    public static final int STATE_FAILED = 3;
    public int x;
    public int y;
    public int level;
    public int state;
    public Bitmap buffer;
    public ListNode next;

    /**
     * Reusing a node for another tile resets its state but keeps its buffer.
     */
    public final void update(int x, int y, int level) {
        this.x = x;
        this.y = y;
        this.level = level;
        // State 0 is none of the three states above: the tile is neither queued nor decoded.
        this.state = 0;
    }

    /** Forgets the tile's place in any queue. */
    public final void clear() {
        next = null;
        state = 0;
    }

    /** Gives the bitmap back to the shared pool for another tile. */
    public final void releaseBuffer() {
        if (buffer != null) {
            ScreenUtils.tilePool.release(buffer);
            // Clearing the reference stops a second call from releasing the same bitmap twice.
            buffer = null;
        }
    }
}
