/*
 * FileOutputStream that reports progress to the task writing through it: after each array write it
 * adds the byte count to the task's running total and publishes it, through UnzipTask in mode 0
 * and ThemeDownloadTask otherwise.
 */
package app.io

import android.os.AsyncTask
import app.store.feed.ThemeDownloadTask
import java.io.File
import java.io.FileOutputStream

class ProgressOutputStream(
  private val task: AsyncTask<*, *, *>,
  file: File,
  private val mode: Int
) : FileOutputStream(file) {

  /**
   * Example: writes of 4096 and 1000 bytes raise progress by 5096; only this array form of write
   * counts bytes.
   */
  override fun write(b: ByteArray, off: Int, len: Int) {
    when (mode) {
      0 -> {
        super.write(b, off, len)
        val unzipTask = (task as UnzipTask)
        unzipTask.progress += len
        UnzipTask.notifyProgress(unzipTask, arrayOf(unzipTask.progress))
      }
      else -> {
        super.write(b, off, len)
        val downloadTask = (task as ThemeDownloadTask)
        downloadTask.progress += len
        ThemeDownloadTask.publishProgressValues(downloadTask, downloadTask.progress)
      }
    }
  }
}
