/*
 * Adapts one wrapped object to two callbacks. As a Supplier it returns the scaled maximum fling
 * velocity of a ViewConfiguration target. As an activity-result callback it takes a list of picked
 * image URIs for a WallpaperWallPreviewActivity target. It shows a progress section, copies the
 * images on TaskExecutor, then returns to the UI thread to reload the selection from disk. Each
 * method casts target to its own type, so an instance only serves the callback that matches the
 * object it wraps.
 */
package app.ui

import android.net.Uri
import android.view.View
import android.view.ViewConfiguration
import androidx.activity.result.ActivityResultCallback
import androidx.core.util.Supplier
import app.listeners.AppUtils
import app.listeners.TaskExecutor
import app.util.CollectionUtils
import app.util2.CommonUtils
import com.model.x.launcher.R
import com.midelor.wallpaperwall.WallpaperWallPreviewActivity
import java.io.File

/**
 * Passagem fina de chamadas para instâncias de classe: cada instância usa um
 * unico tipo de callback e delega para um metodo tipado do alvo.
 */
class CallbackDispatcher(
    val target: Any,
    val kind: Int,
) : Supplier<Any?>, ActivityResultCallback<Any?> {

    override fun get(): Any? {
        // The cast throws ClassCastException when target is not a ViewConfiguration.
        return (target as ViewConfiguration).scaledMaximumFlingVelocity
    }

    override fun onActivityResult(o: Any?) {
        val list = o as List<*>?
        val activity = target as WallpaperWallPreviewActivity
        // Work happens only when CollectionUtils.hasItems accepts the list; otherwise the screen
        // is left unchanged and no progress is shown.
        if (CollectionUtils.hasItems(list)) {
            CommonUtils.logObject(list)
            activity.binding.progressSection.visibility = View.VISIBLE
            TaskExecutor.execute {
                // The picked images become the wall's images: they are copied into the folder
                // that AppUtils.listWallpaperImages reads, replacing the earlier ones.
                val dir = File(activity.getExternalFilesDir(null), "wallpaper_wall")
                dir.mkdirs()
                // Only files with the wallpaper_image_ prefix are removed, so any other files in
                // the folder survive the reset.
                dir.listFiles()?.filter { it.name.startsWith("wallpaper_image_") }?.forEach { it.delete() }
                // Files are named by list position, so three URIs give wallpaper_image_0.jpg
                // through wallpaper_image_2.jpg.
                list!!.forEachIndexed { i, uri ->
                    try {
                        activity.contentResolver.openInputStream(uri as Uri)?.use { input ->
                            File(dir, "wallpaper_image_$i.jpg").outputStream().use { input.copyTo(it) }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // Views may only be touched on the UI thread. Reading the selection back from disk
                // means it holds only the images that were actually written.
                activity.runOnUiThread {
                    activity.selectedImages.clear()
                    activity.selectedImages.addAll(AppUtils.listWallpaperImages(activity))
                    activity.adapter.notifyDataSetChanged()
                    activity.binding.selectImageLabel.text = activity.resources
                        .getString(R.string.wallpaper_select_img_label, activity.selectedImages.size)
                    activity.binding.progressSection.visibility = View.GONE
                }
            }
        }
    }

}
