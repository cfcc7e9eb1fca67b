package tasks

import com.lib.request.Request
import com.lib.request.util.DownloadParser
import okhttp3.ResponseBody
import retrofit2.Response
import java.io.File
import java.io.IOException

/**
 * Writes a downloaded resource to file and tells every waiting callback (DownloadParser), then
 * lets later requests for the url start afresh.
 */
class ResourceDownloadTask(
    private val file: File,
    private val response: Response<ResponseBody?>,
    private val downloadCallbacks: ArrayList<Request.DownloadCallback>,
    private val callback: Request.DownloadCallback,
    private val kind: Int
) : Runnable {

    override fun run() {
        try {
            // A missing body returns early, but finally still clears the pending entry.
            val body = response.body() ?: return
            DownloadParser.downloadFile(file, body, downloadCallbacks)
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            synchronized(Request.pendingDownloads) {
                // Removal is by identity, so every url sharing this callback list is freed and its
                // next request starts a new download.
                Request.pendingDownloads.values.removeAll { it === downloadCallbacks }
            }
        }
    }
}
