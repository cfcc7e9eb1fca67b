/*
 * Serves two separate hosts. As a CompletionListener it queues a CalendarWidgetTask on a
 * CalendarWidget. As an activity-result callback it takes a picked image URI for a CyvoToActivity.
 * The image path hides the placeholder views and decodes the image into activity.bitmap. It then
 * clears the texture view's points and selection and refreshes both the texture and the test
 * surface.
 */
package app.ui

import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import androidx.activity.result.ActivityResultCallback
import app.listeners.CompletionListener
import app.widget.CalendarWidget
import app.widget.CalendarWidgetTask
import com.liveeffectlib.cyvoto.CyvoToActivity
import java.io.FileNotFoundException

class ResultCallbacks(val host: Any) : CompletionListener,
    ActivityResultCallback<Any?> {

    override fun back(s: String?) {
        val widget = host as CalendarWidget
        // post queues the task on the widget's message queue, so it runs later on the view's
        // thread and not inside this callback.
        widget.post(CalendarWidgetTask(widget, 0))
    }

    override fun onActivityResult(o: Any?) {
        val uri = o as Uri?
        val activity = host as CyvoToActivity
        // A null URI means no image was picked, and the activity closes.
        if (uri == null) {
            activity.finish()
            return
        }
        uri.toString()
        activity.binding.backgroundText.visibility = View.GONE
        activity.binding.selectPic.visibility = View.GONE
        try {
            val openFileDescriptor = activity.getContentResolver().openFileDescriptor(uri, "r")
            val options = BitmapFactory.Options()
            // On FileNotFoundException the earlier activity.bitmap is kept, and every step below
            // still runs.
            activity.bitmap = BitmapFactory.decodeFileDescriptor(openFileDescriptor!!.fileDescriptor, null, options)
        } catch (e: FileNotFoundException) {
        }
        activity.imageLoaded = true
        // reinicia a textura: limpa os pontos e aplica a nova imagem
        val textureView = activity.binding.textureCoordinateView
        val bitmap = activity.bitmap
        // The points are cleared before the listener is told, so onPointsChanged sees an empty
        // point list.
        textureView.points.clear()
        textureView.selectedPoint = null
        textureView.invalidate()
        val listener = textureView.listener
        if (listener != null) {
            (listener as CyvoToActivity).onPointsChanged()
        }
        textureView.bitmap = bitmap
        textureView.refreshTexture()
        activity.binding.testSurfaceView.refresh()
    }

}
