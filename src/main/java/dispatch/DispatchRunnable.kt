package dispatch

import android.text.TextUtils
import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.fragment.app.strictmode.Violation
import app.sidebar.widget.WeatherRefreshTask
import app.sidebar.widget.WeatherWidgetView
import app.util.ActivityUtil
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.logger.IronSourceError
import com.weather.widget.CurrentWeather
import com.weather.widget.WeatherUpdateTask
import com.weather.widget.WidgetWeatherActivity
import com.jallevia.launcher.LauncherModel
import com.jallevia.slidingmenu.lib.SidebarLayoutCustom
import com.jallevia.widget.flip.FlipWidgetConfigBottomSheet
import java.util.concurrent.CountDownLatch
import tasks.SwitchTask

/**
 * One runnable for several unrelated jobs: action picks the branch, and first and second are cast
 * to that branch's types, so a mismatched pair fails with ClassCastException inside run.
 */
class DispatchRunnable(
    val action: Int,
    val first: Any?,
    val second: Any?
) : Runnable {

    /**
     * Stores the violation as first and the tag as second, which is the reverse of the argument
     * order here and matches the casts in branch 2.
     */
    constructor(tag: String, violation: Violation) : this(2, violation, tag)

    override fun run() {
        when (action) {
            0 -> {
                (first as com.ironsource.sdk.controller.t_2).also { controller ->
                    val response = com.ironsource.sdk.controller.l.b_2(second as String, controller.k()).a()
                    controller.V.a(response)
                }
            }
            1 -> {
                FlipWidgetConfigBottomSheet.applyModel(first as FlipWidgetConfigBottomSheet, second as LauncherModel)
            }
            2 -> {
                FragmentStrictMode.b(second as String, first as Violation)
            }
            // The task runs on this thread before SwitchTask gets the latch, so anything waiting
            // on the latch follows the task's completion.
            3 -> {
                val task = first as Runnable
                val latch = second as CountDownLatch
                task.run()
                SwitchTask(latch, 16).run()
            }
            4 -> {
                val view = first as WeatherWidgetView
                val apiKey = WidgetWeatherActivity.getApiKey(WidgetWeatherActivity.getSettings(view.context))
                // Without an API key no fetch is attempted and the view is left as it is.
                if (!TextUtils.isEmpty(apiKey)) {
                    // A null fetch result posts nothing; a result is handed back to the view's
                    // thread through post.
                    ActivityUtil.fetchWeather(apiKey, second as CurrentWeather)?.let { data ->
                        view.post(WeatherRefreshTask(view, data, second as CurrentWeather))
                    }
                }
            }
            5 -> {
                val view = first as SidebarLayoutCustom
                val apiKey = WidgetWeatherActivity.getApiKey(WidgetWeatherActivity.getSettings(view.context))
                if (!TextUtils.isEmpty(apiKey)) {
                    ActivityUtil.fetchWeather(apiKey, second as CurrentWeather)?.let {
                        view.post(WeatherUpdateTask(view, it, 1, second as CurrentWeather))
                    }
                }
            }
            else -> {
                val nativeAd = first as LevelPlayNativeAd
                nativeAd.c?.onAdLoadFailed(nativeAd, second as IronSourceError)
            }
        }
    }
}
