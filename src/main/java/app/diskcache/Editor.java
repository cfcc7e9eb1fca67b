package app.diskcache;

import java.io.File;
import java.io.IOException;

/**
 * Edits the files of one {@link Entry}.
 */
public final class Editor {

    /**
     * The outer object of this editor.
     */
    public final DiskLruCache cache;

    public final Entry entry;

    /**
     * Per-value flags of written outputs; null when the entry was already readable.
     */
    public final boolean[] written;
    public boolean hasErrors;

    public Editor(DiskLruCache cache, Entry entry) {
        this.cache = cache;
        this.entry = entry;
        written = (entry.readable ? null : new boolean[cache.valueCount]);
    }

    /**
     * Returns the temp file of the first value.
     *
     * @return The dirty file.
     */
    public final File getDirtyFile() {
        synchronized (cache) {
            // Only the entry's current editor may write; a stale editor throws.
            if (entry.currentEditor != this) {
                throw new IllegalStateException();
            }
            // Only value index 0 is handed out here.
            int i = 0;
            if (!entry.readable) {
                written[i] = true;
            }
            File dirtyFile = entry.dirtyFiles[i];
            if (!cache.directory.exists()) {
                // Attempt to recreate the cache directory.
                cache.directory.mkdirs();
            }
            return dirtyFile;
        }
    }

    /**
     * Completes this edit through the cache.
     *
     * @throws IOException If completing the edit caused an exception.
     */
    public final void commit() throws IOException {
        // Passes false for success, unlike an abort.
        DiskLruCache.completeEdit(cache, this, false);
    }

}
