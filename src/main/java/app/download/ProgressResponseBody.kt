package app.download

import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.BufferedSource
import okio.buffer

/** A download's response body whose reads are counted by a DownloadTask for progress reports. */
class ProgressResponseBody(val url: String, val delegate: ResponseBody) : ResponseBody() {
    var source: BufferedSource? = null

    override fun contentType(): MediaType? = delegate.contentType()

    override fun contentLength(): Long = delegate.contentLength()

    /**
     * Created once and cached, so every caller reads through the same counting source and no byte
     * is counted twice.
     */
    override fun source(): BufferedSource =
        source ?: DownloadTask(this, delegate.source()).buffer().also { source = it }
}
