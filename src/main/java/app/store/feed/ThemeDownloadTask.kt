/*
 * Downloads one theme archive on a background thread, drives the detail screen's download button
 * from start through progress to finish, then unzips the archive. doInBackground skips the
 * transfer when a file of the expected size already exists, otherwise streams into a
 * ProgressOutputStream that is handed this task, and sets downloadOk only for a complete copy;
 * onPostExecute does nothing unless downloadOk is set.
 */
package app.store.feed

import android.content.Context
import android.os.AsyncTask
import android.util.Log
import app.util.ActivityUtil
import app.io.ProgressOutputStream
import app.io.UnzipTask
import com.welrovan.theme.store.ThemeDetailActivity
import com.model.x.launcher.R
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.net.URL
import java.net.URLConnection

class ThemeDownloadTask(
    private val detailActivity: ThemeDetailActivity, url: String, themeFolder: String?,
    context: Context?
) :
    AsyncTask<Void?, Int?, Long?>() {
    private val logTag = "DownLoaderTaskUtil"
    private var context: Context? = null
    private lateinit var mUrl: URL
    private lateinit var mFile: File
    /**
     * Content length from the connection, -1 when the server sends none; onProgressUpdate divides
     * by it.
     */
    private var totalLength = 0
    private var lastProgress = 0
    private var downloadOk = false
    var progress = 0


    override fun doInBackground(vararg params: Void?): Long? {
        var bytesCopied = 0L
        val source: URLConnection
        try {
            // If opening the connection or reading its length fails, 0 is returned and downloadOk
            // stays false.
            source = mUrl.openConnection() ?: return bytesCopied

            totalLength = source.contentLength
        } catch (e: Exception) {
            e.printStackTrace()
            return bytesCopied
        }

        try {
            if (mFile.exists()) {
                var fileSize: Long = 0
                if (mFile.exists()) {
                    val file = FileInputStream(mFile)
                    fileSize = file.available().toLong()
                    file.close()
                }
                // A file whose measured size matches totalLength counts as already downloaded: 0
                // is returned, yet downloadOk is true, so onPostExecute still unzips it.
                if (fileSize == totalLength.toLong()) {
                    downloadOk = true
                    return bytesCopied
                }
            }
            val fos =
                ProgressOutputStream(this, mFile, 1)
            // This update carries two values, 0 and the total in KB, and onProgressUpdate ignores
            // updates of more than one value.
            publishProgress(0, totalLength / 1024)


            bytesCopied = copyStream(source.getInputStream(), fos).toLong()
            // With an unknown length (-1) any count is accepted; otherwise a count that differs
            // from the announced length leaves downloadOk false and the file is deleted.
            if (bytesCopied != totalLength.toLong() && totalLength != -1) {
                Log.e(
                    logTag,
                    "Download incomplete bytesCopied=$bytesCopied, length$totalLength"
                )
            } else {
                downloadOk = true
            }
            fos.close()
            if (!downloadOk) mFile.delete()
        } catch (e: Exception) {
            e.printStackTrace()
            mFile.delete()
        }

        return bytesCopied
    }

    /**
     * The button is set to finished and the archive unzipped only when the download completed.
     */
    override fun onPostExecute(result: Long?) {
            if (!downloadOk) return
            detailActivity.binding.downloadButton.setProgress(100)
            detailActivity.binding.downloadButton.setState(3)

            detailActivity.binding.downloadButton.currentText = detailActivity.resources.getString(R.string.preview)
            detailActivity.binding.downloadButton.invalidate()


            if (!isCancelled) {
                // Unzips into themeDir plus the archive name up to its first dot, e.g. "blue.zip"
                // goes to themeDir + "blue/".
                val upzip = UnzipTask(
                    context,
                    mFile.path,
                    ActivityUtil.themeDir + mFile.name.split(".")[0] + "/"
                )
                upzip.execute()
            }
    }

    override fun onPreExecute() {
        detailActivity.binding.downloadButton.setState(1)
    }

    override fun onProgressUpdate(vararg values: Int?) {
        val currentKB = values[0]
        // Only single-value updates are shown, as a percentage of totalLength, e.g. 512 of 2048
        // gives 25; the zero check avoids dividing by zero.
        if (values.size == 1 && totalLength != 0) {
            detailActivity.apply {
                binding.downloadButton.progress = values[0]!! * 100 / totalLength
                binding.downloadButton.invalidate(
                    "",
                    values[0]!! * 100.0f / totalLength,
                )
            }
        }
    }

    companion object {
        /**
         * publishProgress is protected in AsyncTask, so this lets code outside the task post
         * progress for a given instance; a null task throws.
         */
        fun publishProgressValues(x: ThemeDownloadTask?, vararg values: Int?) {
            x!!.publishProgress(*values)
        }

        /**
         * Copies in 8 KB chunks and closes both streams; returns bytes copied, rethrowing any error.
         */
        fun copyStream(`input`: InputStream, m: ProgressOutputStream): Int {
            val buf = ByteArray(8192)
            var dis: BufferedInputStream? = null
            var dos: BufferedOutputStream? = null
            var bytesRead = 0
            try {
                dis = BufferedInputStream(`input`, 8192)
                dos = BufferedOutputStream(m, 8192)
                var read = 0
                while ((dis.read(buf, 0, 8192).also { read = it }) != -1) {
                    dos.write(buf, 0, read)
                    bytesRead += read
                }
                dos.flush()
            } catch (e: Exception) {
                e.printStackTrace()
                throw e
            } finally {
                // Close errors are only logged, so a finished copy still returns its count.
                try {
                    dos?.close()
                    dis?.close()
                } catch (efinal: Exception) {
                    efinal.printStackTrace()
                }
            }
            return bytesRead
        }
    }

    init {
        if (context != null) {
            this.context = context
        }
        // If themeDir is missing, themeFolder is created with mkdir, which makes one level only,
        // so its parent must already exist.
        val folderByName = File(ActivityUtil.themeDir)
        if (!folderByName.exists()) {
            File(themeFolder!!).mkdir()
        }

        try {
            this.mUrl = URL(url)
            // The target keeps the last segment of the URL path, e.g. a path of /t/blue.zip saves
            // as blue.zip in themeFolder.
            mFile = File(themeFolder, File(this.mUrl.file).name)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (context != null) {
            this.context = context
        }
        val folderByName2 = File(ActivityUtil.themeDir)
        if (!folderByName2.exists()) {
            File(themeFolder!!).mkdir()
        }

        try {
            this.mUrl = URL(url)
            mFile = File(themeFolder, File(this.mUrl.file).name)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
