package app.diskcache;

import java.io.File;

/**
 * It contains the files of a (key, value) pair.
 */
public final class Entry {

    /**
     * The file in disk of a completed (key, value) pair.
     */
    public final File[] cleanFiles;

    /**
     * Temp output files, named with a ".tmp" suffix.
     */
    public final File[] dirtyFiles;

    @SuppressWarnings("WeakerAccess")
    public final String key;
    public final long[] lengths;
    public final DiskLruCache cache;

    public boolean readable;
    public Editor currentEditor;

    public Entry(DiskLruCache cache, String key) {
        this.cache = cache;
        this.key = key;

        lengths = new long[cache.valueCount];
        cleanFiles = new File[cache.valueCount];
        dirtyFiles = new File[cache.valueCount];

        // One builder is reused for all file names.
        StringBuilder fileBuilder = new StringBuilder(key).append('.');
        // Length of "key." so each loop pass can cut back to it.
        int truncateTo = fileBuilder.length();
        for (int i = 0; i < cache.valueCount; i++) {
            fileBuilder.append(i);
            String s = fileBuilder.toString();
            cleanFiles[i] = new File(cache.directory, s);
            fileBuilder.append(".tmp");
            dirtyFiles[i] = new File(cache.directory, fileBuilder.toString());
            // For key "a": clean files "a.0", "a.1"; dirty files "a.0.tmp", "a.1.tmp".
            fileBuilder.setLength(truncateTo);
        }
    }

    /**
     * Returns the lengths, each preceded by a space.
     */
    public final String joinLengths() {
        // For lengths {5, 12} gives " 5 12", with a leading space.
        StringBuilder result = new StringBuilder();
        for (long size : lengths) {
            result.append(' ').append(size);
        }
        return result.toString();
    }

}
