/*
 * Runs one of several deferred jobs chosen by an integer action code, casting the two untyped
 * arguments to whatever that code expects. Code 1 applies a launcher model to a flip widget config
 * sheet, code 3 runs a task and then releases a latch, and codes 4 and 5 fetch current weather
 * with the stored API key and post the result back to a view. Any other code does nothing, and an
 * argument of the wrong type fails with a ClassCastException.
 */
package dispatch

import android.text.TextUtils
import app.sidebar.widget.WeatherRefreshTask
import app.sidebar.widget.WeatherWidgetView
import app.util.ActivityUtil
import com.weather.widget.CurrentWeather
import com.weather.widget.WeatherUpdateTask
import com.weather.widget.WidgetWeatherActivity
import com.jallevia.launcher.LauncherModel
import com.jallevia.slidingmenu.lib.SidebarLayoutCustom
import com.jallevia.widget.flip.FlipWidgetConfigBottomSheet
import java.util.concurrent.CountDownLatch

class DispatchRunnable(
    val action: Int,
    val first: Any?,
    val second: Any?
) : Runnable {

    override fun run() {
        when (action) {
            1 -> {
                FlipWidgetConfigBottomSheet.applyModel(first as FlipWidgetConfigBottomSheet, second as LauncherModel)
            }
            // The task runs on this thread before the latch is counted down, so anything waiting
            // on the latch follows the task's completion.
            3 -> {
                val task = first as Runnable
                val latch = second as CountDownLatch
                task.run()
                latch.countDown()
            }
            4 -> {
                val view = first as WeatherWidgetView
                val apiKey = WidgetWeatherActivity.getApiKey(WidgetWeatherActivity.getWeatherPrefs(view.context))
                // A null or empty key skips the fetch, so no view update is posted.
                if (!TextUtils.isEmpty(apiKey)) {
                    // A null fetch result posts nothing; otherwise View.post hands the refresh to
                    // the view's UI thread along with the same weather object.
                    ActivityUtil.fetchWeather(apiKey, second as CurrentWeather)?.let { data ->
                        view.post(WeatherRefreshTask(view, data, second as CurrentWeather))
                    }
                }
            }
            5 -> {
                val view = first as SidebarLayoutCustom
                val apiKey = WidgetWeatherActivity.getApiKey(WidgetWeatherActivity.getWeatherPrefs(view.context))
                if (!TextUtils.isEmpty(apiKey)) {
                    ActivityUtil.fetchWeather(apiKey, second as CurrentWeather)?.let {
                        view.post(WeatherUpdateTask(view, it, 1, second as CurrentWeather))
                    }
                }
            }
        }
    }
}
