/*
 * Runs deferred UI updates chosen by an integer action code, reading three untyped arguments. Code
 * 0 records a downloaded folder background file on the config activity and refreshes its preview
 * layout; code 1 binds weather data to a widget view. Other codes do nothing.
 */
package listener.actions

import app.weather.view.WeatherWidgetView
import com.weather.widget.CurrentWeather
import com.weather.widget.WeatherData
import com.jallevia.launcher.folder.FolderSuperConfigActivity
import com.jallevia.launcher.folder.FolderSuperConfigActivity.BgItem
import com.jallevia.launcher.folder.FolderSuperConfigActivity.CfgItem
import java.io.File

class DeferredActionRunnable(
    val first: Any?,
    val second: Any?,
    val action: Int,
    val third: Any?
) : Runnable {

    override fun run() {
        when (action) {
            0 -> {
                val item = first as CfgItem
                val activity = second as FolderSuperConfigActivity
                val destination = third as File
                (item as BgItem).superFolderBgItem.also { bgItem ->
                    activity.folderBgItem = bgItem
                    // The path is set before updateBgFilePath so the layout reads the downloaded
                    // file's location.
                    activity.folderBgItem!!.filePath = destination.absolutePath
                    activity.folderSuperLayout.updateBgFilePath(bgItem)
                }
            }
            1 -> {
                val view = first as WeatherWidgetView
                val data = second as WeatherData
                val weather = third as CurrentWeather
                try {
                    // Any exception from binding is swallowed, so a failed bind does not propagate
                    // out of run.
                    view.bindWeather(data, weather)
                } catch (ignored: Exception) {
                }
            }
        }
    }
}
