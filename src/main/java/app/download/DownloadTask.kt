package app.download

import android.os.Handler
import android.os.Looper
import app.ui.DeferredAction
import okio.Buffer
import okio.ForwardingSource
import okio.Source

/**
 * The reading side of a download's body: counts the bytes read and, after every read, has the
 * progress reported on the main thread (DeferredAction kind 10) to the callback registered for the
 * body's url in DownloadRegistry.
 */
class DownloadTask(val body: ProgressResponseBody, delegate: Source) : ForwardingSource(delegate) {
    var bytesRead = 0L

    override fun read(sink: Buffer, byteCount: Long): Long {
        val read = super.read(sink, byteCount)
        // -1 marks the end of the body and is not counted, so bytesRead stays the real byte total.
        if (read != -1L) bytesRead += read
        // Posted after every read, the final end-of-stream one included, so the listener gets a
        // last report.
        mainHandler.post(DeferredAction(this, 10))
        return read
    }

    companion object {
        private val mainHandler = Handler(Looper.getMainLooper())
    }
}
