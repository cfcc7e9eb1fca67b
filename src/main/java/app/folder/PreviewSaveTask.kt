/*
 * Runnable with two jobs picked by which constructor made it. The list mode swaps the shared
 * list's contents for a new list and, only if the grid is attached to a window, hides the progress
 * view and refreshes the adapter. The snapshot mode runs WallpaperTileTask on the main thread,
 * waits for it, writes the resulting bitmap as a PNG into an app file named by the current time in
 * milliseconds, records that name on the FrameHolder, then posts work that shows the frames of the
 * AddImageView items in list and runs the follow-up.
 */
package app.folder

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.diskcache.WrapperHolder
import app.widget5.FrameHolder
import com.dalnorio.lib.framewidget.AddImageView
import ui.LifecycleDispatcher
import ui.WallpaperTileTask
import java.io.OutputStream
import java.util.Date
import java.util.concurrent.CountDownLatch

class PreviewSaveTask private constructor(
  private val mode: Int,
  private val view: View,
  private val list: ArrayList<Any?>,
  private val data: Any,
  private val target: Any
) : Runnable {

  constructor(view: View, recyclerView: RecyclerView, list: ArrayList<Any?>, newList: ArrayList<Any?>) : this(
    0,
    view,
    list,
    newList,
    recyclerView
  )

  constructor(wrapper: FrameHolder, view: View, target: Runnable, list: ArrayList<Any?>) : this(
    1,
    view,
    list,
    wrapper,
    target
  )

  override fun run() {
    when (mode) {
      0 -> {
        val newList = data as ArrayList<Any?>
        list.clear()
        list.addAll(newList)
        val recyclerView = target as RecyclerView
        // When the grid is detached the list is still replaced, but the progress view and adapter
        // are left alone.
        if (recyclerView.isAttachedToWindow) {
          view.visibility = View.GONE
          recyclerView.adapter?.notifyDataSetChanged()
        }
      }
      else -> {
        val wrapper = data as FrameHolder
        val d2Runnable = target as Runnable
        val lifecycle = LifecycleDispatcher(0)
        val holder = WrapperHolder(false)
        // The calling thread must not be the main thread, since it blocks on the latch until the
        // posted snapshot finishes there.
        val handler = Handler(Looper.getMainLooper())
        // The snapshot is taken on the main thread while this thread waits for it to finish.
        val done = CountDownLatch(1)
        handler.post {
          try {
            WallpaperTileTask(view, holder, lifecycle).run()
          } finally {
            done.countDown()
          }
        }
        try {
          done.await()
        } catch (e: InterruptedException) {
          e.printStackTrace()
        }

        var exception: Exception
        var outputStream: OutputStream? = null
        // The bitmap is read from the holder that was handed to WallpaperTileTask.
        val bitmap = holder.target as Bitmap
        val width = bitmap.width
        val height = bitmap.height
        val context = wrapper.context
        var fileName = "${Date().time}.png"
        try {
          outputStream = context.openFileOutput(fileName, 4)
          bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream!!)
          outputStream.flush()
          outputStream.close()
        } catch (e: Exception) {
          exception = e
          // On a failed write the recorded name becomes empty instead of the timestamp name.
          fileName = ""
          exception.printStackTrace()
        } finally {
          try {
            outputStream?.flush()
            outputStream?.close()
          } catch (e: Exception) {
          }
        }
        wrapper.fileName = fileName
        // Back on the main thread the frames of the image views show again, then the caller's
        // follow-up runs.
        wrapper.post {
          for (item in list) {
            (item as AddImageView).frameVisible = true
          }
          d2Runnable.run()
        }
      }
    }
  }
}
