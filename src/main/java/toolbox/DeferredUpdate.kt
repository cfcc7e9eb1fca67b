/*
 * Runnable that hands weather data to one of two views when run, chosen by mode. Mode 0 targets a
 * toolbox weather view and expects the argument wrapped in a Ref; every other mode targets a
 * widget view and expects the weather object directly. Failures while showing or binding are
 * swallowed.
 */
package toolbox

import android.widget.FrameLayout
import com.welrovan.toolboxlib.views.ToolboxWeatherView
import com.weather.widget.CurrentWeather
import com.weather.widget.WeatherData
import app.sidebar.widget.WeatherWidgetView
import kotlin.jvm.internal.Ref

class DeferredUpdate(@JvmField val container: FrameLayout, @JvmField val weatherView: WeatherData, @JvmField val argument: Any?, @JvmField val mode:Int): Runnable {
    override fun run() {
        when(mode)
        {
            0->{
                val weatherContainer = container as ToolboxWeatherView
                // The Ref's element is read when run executes, not at construction, so a value
                // assigned to the Ref after posting is the one shown.
                val place = argument as Ref.ObjectRef<*>
                // A failed cast of the element also lands inside runCatching and is discarded.
                runCatching {
                    weatherContainer.showWeather(weatherView, place.element as CurrentWeather)
                }
            }

            else->{
                val widget = container as WeatherWidgetView
                val weather = argument as CurrentWeather
                try {
                    widget.bindWeather(weatherView, weather)
                }
                catch (e:Exception)
                {
                    // binding failures are ignored
                }
            }
        }
    }


}
