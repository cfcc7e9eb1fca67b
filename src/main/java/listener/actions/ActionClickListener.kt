/*
 * Handles clicks for several screens through one listener, picking the behaviour from an integer
 * action code and casting the two untyped arguments to match. Code 0 downloads a folder background
 * image into app storage, code 1 removes the clicked row from a flip widget config sheet, code 2
 * returns the chosen theme title as the activity result and closes the activity, and every other
 * code opens a wallpaper. Arguments of the wrong type fail with a ClassCastException on click.
 */
package listener.actions

import android.app.Activity
import android.content.Intent
import android.view.View
import com.welrovan.toolboxlib.views.ToolboxThemeView
import com.lib.request.Request
import com.jallevia.launcher.LauncherApplication
import com.jallevia.launcher.folder.FolderSuperConfigActivity.CfgAdapter.ImageDownloadCallback as FolderBgDownloadCallback
import com.jallevia.launcher.folder.FolderSuperConfigActivity
import com.jallevia.launcher.folder.FolderSuperConfigActivity.BgItem
import com.jallevia.launcher.folder.FolderSuperConfigActivity.CfgItem
import com.jallevia.widget.flip.FlipWidgetConfigBottomSheet
import com.jallevia.widget.flip.FlipWidgetConfigAdapter
import com.jallevia.widget.flip.ConfigItemViewHolder
import app.listeners.DataParser
import app.store.feed.ThemeSearchAdapter
import app.store.feed.PrimeApplication
import app.theme2.WallpaperData
import toolbox.ThemeItem
import java.io.File

class ActionClickListener(
    val action: Int,
    val first: Any?,
    val second: Any?
) : View.OnClickListener {

    /**
     * Fixes the action to 2; the Int parameter is not used.
     */
    constructor(widget: ToolboxThemeView, ignored: Int, itemData: ThemeItem) : this(2, widget, itemData)

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val bgItem = first as CfgItem
                val fragmentActivity = second as FolderSuperConfigActivity
                (bgItem as BgItem).superFolderBgItem.download_url!!.let {
                    val fileName = it.substring(it.lastIndexOf("/") + 1, it.lastIndexOf("."))
                    // Saves under the external files dir at res/super_folder_bg/ with the
                    // extension dropped, and the callback gets the same File so it can find the
                    // download.
                    File(
                        "${File(fragmentActivity.applicationContext.getExternalFilesDir(null), "res").absoluteFile}/super_folder_bg/$fileName"
                    ).also { file ->
                        Request.download(
                            fragmentActivity,
                            bgItem.superFolderBgItem.download_url!!,
                            file,
                            FolderBgDownloadCallback(fragmentActivity, bgItem, file)
                        )
                    }
                }
            }
            1 -> {
                // The layout position is read at click time, so the removed index follows the
                // row's current place in the list.
                FlipWidgetConfigBottomSheet.removeItem(
                    (first as FlipWidgetConfigAdapter).sheet,
                    (second as ConfigItemViewHolder).getLayoutPosition()
                )
            }
            2 -> {
                val widget = first as ToolboxThemeView
                val itemData = second as ThemeItem
                widget.getContext()
                Intent().putExtra("theme_item", itemData.title).also {
                    (widget.getContext() as Activity).setResult(Activity.RESULT_OK, it)
                    (widget.getContext() as Activity).finish()
                }
            }
            else -> {
                (first as ThemeSearchAdapter).let {
                    val croller = second as WallpaperData
                    val activity = it.activity
                    val applicationContext = activity.applicationContext
                    // The wallpaper opens unless the application is a PrimeApplication whose
                    // showPrimeRateDialog returns true for this activity.
                    if (applicationContext !is PrimeApplication ||
                        !(applicationContext as LauncherApplication).showPrimeRateDialog(activity)
                    ) {
                        croller.let { data ->
                            DataParser.openWallpaper(
                                activity,
                                data
                            )
                        }
                    }
                }
            }
        }
    }
}
