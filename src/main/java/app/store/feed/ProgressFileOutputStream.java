package app.store.feed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * FileOutputStream that adds each written byte count to task.downloaded and publishes the running
 * total as progress.
 */
public final class ProgressFileOutputStream extends FileOutputStream {
    public final DownloadTask task;

    /**
     * Creates a file output stream to write to the file represented
     * by the specified object.
     *
     * @param file the file to be opened for writing.
     * @throws FileNotFoundException if the file exists but is a directory
     *                               rather than a regular file, does not exist but cannot be created,
     *                               or cannot be opened for any other reason
     */
    public ProgressFileOutputStream(DownloadTask task, File file) throws FileNotFoundException {
        super(file);
        this.task = task;
    }

    @Override
    public final void write(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        super.write(buffer, byteOffset, byteCount);
        // Counted only after super.write returns. A failed write leaves downloaded unchanged. The
        // single-element array is the only shape onProgressUpdate acts on.
        task.downloaded += byteCount;
        DownloadTask.publishUpdate(task, new Integer[]{task.downloaded});
    }
}
