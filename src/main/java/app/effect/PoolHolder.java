package app.effect;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import app.util.CollectionUtils;
import app.widget.DelayedSecondPost;

import app.ads.LruStrategy;

import bitmappool.BitmapPool;
import bitmappool.KeyPool;
import bitmappool.PoolKey;

import bitmaputil.BitmapSizeUtil;

import locks.AnimatorContainer;
import locks.SafeKeyLock;

import wallpaperdb.WallpaperDbHelper;

import java.io.File;
import java.util.ArrayDeque;
import java.util.HashMap;

/**
 * One class serves several roles picked by kind; primary and secondary hold different types per
 * kind, so each method is only valid for the kind that set them up (kind 4: lock map and lock
 * pool, default constructor kinds: key pool and grouped bitmap store, kind 6: database helper and
 * context).
 */
public final class PoolHolder implements LruStrategy, BitmapPool {
    public final int kind;
    public Object primary;
    public Object secondary;

    public PoolHolder(int i) {
        this.kind = i;
        switch (i) {
            case 4:
                this.primary = new HashMap();
                this.secondary = new AnimatorContainer(0);
                return;
            default:
                this.primary = new KeyPool();
                this.secondary = new com.android.billingclient.api.d(3);
                return;
        }
    }

    /**
     * Example: 100, 200 and ARGB_8888 give "[100x200], ARGB_8888"; put and get must build
     * identical keys for a bitmap to be found again.
     */
    public static String formatKey(int i, int i2, Bitmap.Config config) {
        return "[" + i + "x" + i2 + "], " + config;
    }

    @Override
    public void put(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap.Config config = bitmap.getConfig();
        KeyPool keyPool = (KeyPool) this.primary;
        // Keys are reused from the queue before a new one is created, so every field is
        // overwritten below and nothing from the previous use may leak through.
        PoolKey poolKey = (PoolKey) ((ArrayDeque) keyPool.queue).poll();
        if (poolKey == null) {
            poolKey = (PoolKey) keyPool.create();
        }
        poolKey.width = width;
        poolKey.height = height;
        poolKey.config = config;
        ((com.android.billingclient.api.d) this.secondary).f(poolKey, bitmap);
    }

    @Override
    public Bitmap get(int i, int i2, Bitmap.Config config) {
        KeyPool keyPool = (KeyPool) this.primary;
        PoolKey poolKey = (PoolKey) ((ArrayDeque) keyPool.queue).poll();
        if (poolKey == null) {
            poolKey = (PoolKey) keyPool.create();
        }
        poolKey.width = i;
        poolKey.height = i2;
        poolKey.config = config;
        return (Bitmap) ((com.android.billingclient.api.d) this.secondary).b(poolKey);
    }

    @Override
    public String buildKey(int i, int i2, Bitmap.Config config) {
        return formatKey(i, i2, config);
    }

    @Override
    public int sizeOf(Bitmap bitmap) {
        return BitmapSizeUtil.getByteSize(bitmap);
    }

    public String toString() {
        switch (this.kind) {
            case 2:
                StringBuilder sb = new StringBuilder();
                sb.append("|sunset:");
                sb.append((String) this.primary);
                sb.append("|sunrise:");
                sb.append((String) this.secondary);
                return sb.toString();
            case 3:
                return "AttributeStrategy:\n  " + ((com.android.billingclient.api.d) this.secondary);
            default:
                return super.toString();
        }
    }

    public PoolHolder(int i, Object obj, Object obj2) {
        this.kind = i;
        this.primary = obj;
        this.secondary = obj2;
    }

    public PoolHolder(int i, boolean z) {
        this.kind = i;
    }

    /**
     * Must run before the helper is built: a database left in the cache directory is moved to the
     * standard database path so the helper opens the existing file instead of creating an empty
     * one.
     */
    public PoolHolder(Context context) {
        this.kind = 6;
        int version = WallpaperDbHelper.DB_VERSION;
        File file = new File(context.getCacheDir(), "saved_wallpaper_images.db");
        File databasePath = context.getDatabasePath("saved_wallpaper_images.db");
        if (file.exists()) {
            file.renameTo(databasePath);
        }
        this.primary = new WallpaperDbHelper(context);
        this.secondary = context;
    }

    @Override
    public String keyFor(Bitmap bitmap) {
        return formatKey(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
    }

    /**
     * The callback may fire without a reward; the flag set by onAdReward gates the follow-up, so
     * the order of the two callbacks matters.
     */
    @Override
    public void onAdClosed() {
        // Only act once the reward flag was set
        if (((boolean[]) this.primary)[0]) {
            Activity activity = (Activity) this.secondary;
            activity.runOnUiThread(new DelayedSecondPost(activity, 4));
        }
    }

    /**
     * Each acquire must be matched by exactly one release; releasing more often than acquired
     * throws instead of going negative.
     */
    public void releaseLock(String str) {
        SafeKeyLock safeKeyLock;
        synchronized (this) {
            safeKeyLock = (SafeKeyLock) ((HashMap) this.primary).get(str);
            CollectionUtils.checkNotNull(safeKeyLock, "Argument must not be null");
            int i = safeKeyLock.interestedThreads;
            if (i < 1) {
                throw new IllegalStateException("Cannot release a lock that is not held, safeKey: " + str + ", interestedThreads: " + safeKeyLock.interestedThreads);
            }
            int i2 = i - 1;
            safeKeyLock.interestedThreads = i2;
            // The last holder removes the entry and returns the lock object to the pool for reuse;
            // entries with remaining holders stay mapped.
            if (i2 == 0) {
                SafeKeyLock safeKeyLock2 = (SafeKeyLock) ((HashMap) this.primary).remove(str);
                if (safeKeyLock2.equals(safeKeyLock)) {
                    ((AnimatorContainer) this.secondary).offer(safeKeyLock2);
                } else {
                    throw new IllegalStateException("Removed the wrong lock, expected to remove: " + safeKeyLock + ", but actually removed: " + safeKeyLock2 + ", safeKey: " + str);
                }
            }
        }
        // Unlocking happens outside the monitor so a thread blocked on this lock can proceed
        // without contending for the holder's monitor.
        safeKeyLock.lock.unlock();
    }

    @Override
    public void onAdReward() {
        ((boolean[]) this.primary)[0] = true;
    }

    @Override
    public Bitmap removeLast() {
        return (Bitmap) ((com.android.billingclient.api.d) this.secondary).h();
    }
}
