package app.worker;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.LongSparseArray;

import androidx.core.util.Pools;

import app.diskcache.WrapperHolder;

import tiles.TileSource;

/**
 * Decodes the tiles of a large image (the wallpaper preview) on a worker thread. Tiles wait in
 * tileQueue (a linked list through ListNode.next, guarded by lock); the loader thread
 * (NotificationWorker kind 2) takes them one by one and decodes each with handleNode. Decoded
 * bitmaps come from and go back to tilePool.
 */
public class ScreenUtils {
    /**
     * The pool keeps up to 64 spare bitmaps. Releases beyond that are not kept.
     */
    public static final Pools.SynchronizedPool tilePool = new Pools.SynchronizedPool(64);
    public final Object lock = new Object();
    public final WrapperHolder tileQueue = new WrapperHolder();
    public final TileList primaryTile = new TileList();
    public final TileList secondaryTile = new TileList();
    public final LongSparseArray tileCache = new LongSparseArray();
    public final Rect bounds = new Rect();
    public TileSource source;
    public Thread loaderThread;
    public boolean stopped;

    /** Head of a list of tiles linked through ListNode.next. */
    public static final class TileList {
        public ListNode head;
    }

    /** Tiles are 512 pixels on devices with a large memory class, 256 otherwise. */
    public static int getTileSize(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A large memory class of 512 MB gives 512-pixel tiles. A class of 192 MB gives 256.
        return manager != null && manager.getLargeMemoryClass() >= 256 ? 512 : 256;
    }

    /** Puts a tile on the decode queue and wakes the loader. */
    public final void queueTile(ListNode tile) {
        synchronized (lock) {
            // The state is set under the lock before the push, so the loader never sees a queued
            // tile in an older state.
            tile.state = ListNode.STATE_QUEUED;
            if (tileQueue.pushNode(tile)) {
                lock.notifyAll();
            }
        }
    }

    /** Decodes one tile from the source; its state tells whether that worked. */
    public static void handleNode(ScreenUtils renderer, ListNode tile) {
        TileSource source = renderer.source;
        // Once stopped or without a source, the tile keeps its current state.
        if (source == null || renderer.stopped) {
            return;
        }
        // An empty pool gives null, and the source then decodes into a new bitmap.
        Bitmap reuse = (Bitmap) tilePool.acquire();
        Bitmap decoded = source.decodeRegion(reuse, tile.level, tile.x, tile.y);
        // When the decoder did not use the pooled bitmap, it goes back to the pool instead of
        // being lost.
        if (reuse != null && decoded != reuse) {
            tilePool.release(reuse);
        }
        synchronized (renderer.lock) {
            tile.buffer = decoded;
            tile.state = decoded != null ? ListNode.STATE_DECODED : ListNode.STATE_FAILED;
            // The key packs level from bit 48, x in bits 24 to 47 and y in the low 24 bits. Level
            // 1, x 2, y 3 gives 0x0001000002000003. x and y must be non-negative and below 2^24,
            // or keys collide.
            renderer.tileCache.put(((long) tile.level << 48) | ((long) tile.x << 24) | tile.y, tile);
        }
    }
}
