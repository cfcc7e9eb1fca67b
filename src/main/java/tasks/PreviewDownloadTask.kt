package tasks

import android.content.Context
import com.lib.request.PrefUtils
import com.lib.request.Request
import com.model.x.launcher.R
import java.io.File

/**
 * Downloads a preview archive into previewDir, then shows the preview on every view still waiting
 * for it (Request.pendingPreviews).
 */
class PreviewDownloadTask(
    private val urlZip: String,
    private val previewDir: File,
    private val context: Context,
    private val radius: Int
) : Runnable {

    override fun run() {
        try {
            // A failed download is only logged. The views below then find no file and keep their
            // tags.
            PrefUtils.downloadZip(urlZip, previewDir.path)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The entry goes in any case, so a later setPreview can try again after a failure.
        val views = synchronized(Request.pendingPreviews) { Request.pendingPreviews.remove(urlZip) } ?: return
        // Views are held weakly; ones already collected are skipped.
        for (ref in views) {
            val view = ref.get() ?: continue
            // The tag checks and the binding happen on the view's UI thread.
            view.post {
                // A view rebound to another preview meanwhile is left alone.
                if (urlZip != view.getTag(R.id.preview_tag_id)) return@post
                val path = view.getTag(R.id.preview_tag_file_path) as String? ?: return@post
                // The stored path ends in .svg; the download may have brought another format.
                val base = path.removeSuffix(".svg")
                // Formats are tried in this order and the first existing file wins. For "a/b.svg"
                // that means a/b.png, then a/b.9.png, and so on, with a/b.svg last.
                val file = listOf(".png", ".9.png", ".jpg", ".jpeg", ".svg").map { File(base + it) }
                    .firstOrNull { it.exists() } ?: return@post
                // Tags are cleared before binding, so a later completion for the same url leaves
                // this view alone.
                view.setTag(R.id.preview_tag_id, null)
                view.setTag(R.id.preview_tag_file_path, null)
                Request.setLocalPreview(context, view, file, radius, null)
            }
        }
    }
}
