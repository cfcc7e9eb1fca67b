package app.diskcache;

import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * Cleans up the cache while it is open.
 */
public final class CleanupTask implements Callable<Object> {

    public final DiskLruCache cache;

    /**
     * @param cache the cache to clean up
     */
    public CleanupTask(DiskLruCache cache) {
        this.cache = cache;
    }

    @Override
    public final Object call() throws IOException {
        // Runs under the cache lock so it cannot interleave with edits.
        synchronized (cache) {
            // A null journal writer means the cache is closed, so nothing is done.
            if (cache.journalWriter == null) return null;
            cache.trimToSize();
            if (cache.journalRebuildRequired()) {
                cache.rebuildJournal();
                // A rebuilt journal has no redundant operations left.
                cache.redundantOpCount = 0;
            }
            return null;
        }
    }

}
