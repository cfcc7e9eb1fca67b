/*
 * Shows the current weather and six hourly forecast slots, and reacts to WeatherListener updates.
 * onUpdated ignores its argument and rereads the saved weather from the weather preferences. It
 * then hands that weather to showWeather, which either fills the widget or shows the set-location
 * state. Hourly slots come from the forecast list when one is given; otherwise they are estimated
 * from the day's low and high and cached in hourlyTemp. onUpdated always passes null forecast
 * data, so there the estimate path runs.
 */
package com.welrovan.toolboxlib.views

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import app.clicks.ClickDispatcher
import app.listeners.ListenerHelper
import databinding.ToolboxWeatherIos14WidgetBinding as WeatherWidgetBinding
import com.weather.widget.HourlyItem
import com.model.x.launcher.R
import com.weather.widget.CurrentWeather
import com.weather.widget.WeatherData
import com.weather.widget.WeatherListener
import com.weather.widget.WidgetWeatherActivity
import java.util.Calendar
import kotlin.math.ceil
import kotlin.math.floor
import toolbox.ForecastHolder

class ToolboxWeatherView : ToolboxWidgetView, WeatherListener {

    companion object {
        const val DEFAULT_ZERO: Int = 0

        @JvmStatic
        fun stripUnits(s: String): String {
            var result = s
            if (!TextUtils.isEmpty(result)) {
                result = result.replace("C", "")
                result = result.replace("F", "")
            }
            return result
        }
    }

    /**
     * Inflated and attached to this view while the instance is built, after the View superclass
     * constructor has supplied context.
     */
    val binding = DataBindingUtil.inflate<WeatherWidgetBinding>(LayoutInflater.from(context), R.layout.toolbox_weather_ios14_widget_layout, this, true)


    /**
     * Index j is the j-th hour slot after the first shown hour; the init block adds the holders in
     * on-screen order.
     */
    val forecastHolders = ArrayList<ForecastHolder>()
    /**
     * Maps hour of day 0 to 23 to an estimated temperature, filled lazily by showWeather when no
     * hourly data is given.
     */
    val hourlyTemp = HashMap<Int, Int>()
    /**
     * Remembers the unit of the last display, so a switch between Celsius and Fahrenheit can clear
     * cached estimates.
     */
    var isC: Boolean = false

    @JvmOverloads
    constructor(context: Context, attr: AttributeSet? = null, defStyle: Int = 0)
            : super(context, attr, defStyle)

    init {
        // A zero spec is MeasureSpec.UNSPECIFIED with size zero, which lets the content choose its
        // own size.
        measure(DEFAULT_ZERO, DEFAULT_ZERO)
        measuredHeight
        setOnClickListener(ClickDispatcher(this, 8))
        val bgColor = resources.getColor(R.color.lib_toolbox_weather_bg_default)
        binding.weatherBg.setBackgroundColor(bgColor)
        forecastHolders.add(ForecastHolder(binding.dailyHour1Tv, binding.dailyHour1Iv, binding.dailyHour1Temp))
        forecastHolders.add(ForecastHolder(binding.dailyHour2Tv, binding.dailyHour2Iv, binding.dailyHour2Temp))
        forecastHolders.add(ForecastHolder(binding.dailyHour3Tv, binding.dailyHour3Iv, binding.dailyHour3Temp))
        forecastHolders.add(ForecastHolder(binding.dailyHour4Tv, binding.dailyHour4Iv, binding.dailyHour4Temp))
        forecastHolders.add(ForecastHolder(binding.dailyHour5Tv, binding.dailyHour5Iv, binding.dailyHour5Temp))
        forecastHolders.add(ForecastHolder(binding.dailyHour6Tv, binding.dailyHour6Iv, binding.dailyHour6Temp))
        // Runs last in init so the six holders exist before showWeather walks them.
        onUpdated(null)
    }

    @SuppressLint("SetTextI18n")
    fun showWeather(weatherData: WeatherData?, currentWeather: CurrentWeather?) {
        val calendar = Calendar.getInstance()
        var currentHour = calendar.get(Calendar.HOUR_OF_DAY)
        val holders = forecastHolders
        if (currentWeather != null) {
            binding.weatherBg.setBackgroundResource(R.drawable.lib_toolbox_weather_bg)
            binding.noLocationHint.visibility = View.GONE
            binding.currentWeatherLayout.visibility = View.VISIBLE
            binding.forecastLayout.visibility = View.VISIBLE
            binding.weatherIconIv.visibility = View.VISIBLE

            val prefs = WidgetWeatherActivity.getWeatherPrefs(context)
            // A missing unit preference counts as Fahrenheit.
            val unitPref = prefs.getString("unit", "F")
            val unit: String
            if (unitPref == "C") {
                if (!isC) {
                    hourlyTemp.clear()
                }
                isC = true
                unit = "\u00B0C"
            } else {
                if (isC) {
                    hourlyTemp.clear()
                }
                isC = false
                unit = "\u00B0F"
            }
            // Stripping C or F leaves only the degree sign, so str is the same for both units.
            val str = stripUnits(unit)

            // Compared before the new location is written; a different location means the cached
            // estimates belong to another place.
            if (binding.locationTv.text != currentWeather.state) {
                hourlyTemp.clear()
            }
            binding.locationTv.text = currentWeather.state
            // If the icon lookup throws, the unknown-weather icon is shown instead.
            try {
                binding.weatherIconIv.setImageResource(currentWeather.getIconResource())
            } catch (e: Throwable) {
                binding.weatherIconIv.setImageResource(R.drawable.weather_unknow)
            }
            binding.temperatureTv.text = stripUnits(currentWeather.temperature)
            binding.temperatureRangeTv.text = stripUnits(currentWeather.high) + "/" + stripUnits(currentWeather.low)
            binding.detailTv?.text = currentWeather.state
            val currentTime = System.currentTimeMillis() / 1000
            if (weatherData != null) {
                // Finds the first hourly item later than now, in seconds since the epoch, then
                // fills up to six slots from it and the items after it, stopping at the end of the
                // list. Labels start at the current hour and wrap from 23 to 0, independent of the
                // item times. Example: with ten items where item 7 is the first future one, only
                // three slots are filled, from items 7, 8 and 9.
                for (i in 0..<weatherData.hourlyList.size) {
                    if (currentTime < (weatherData.hourlyList[i] as HourlyItem).time) {
                        for (j in holders.indices) {
                            if ((i + j) >= weatherData.hourlyList.size) break
                            val hourly = weatherData.hourlyList[i + j] as HourlyItem
                            var temp = hourly.temperature
                            val h = holders[j]
                            if (isC) {
                                temp = WidgetWeatherActivity.toCelsius(temp)
                            }
                            h.temp.text = temp + str
                            // A code of -1, or a lookup that yields -1, falls back to the current
                            // weather's icon.
                            var icon = if (hourly.code == -1) -1 else WeatherData.getIconResource(hourly.code)
                            if (icon == -1) {
                                icon = currentWeather.getIconResource()
                            }
                            h.icon.setImageResource(icon)
                            h.time.text = currentHour.toString() + ":00"

                            currentHour += 1
                            if (currentHour == 24) {
                                currentHour = 0
                            }
                        }
                        break
                    }
                }
            } else {
                var min = 0
                var max = 0
                try {
                    // Strips the unit suffix and spaces before parsing. A parse failure is ignored
                    // and leaves the failing value at 0; when low fails, high is not parsed and
                    // also stays 0.
                    min = currentWeather.low.replace("\u00B0C", "").replace("\u00B0F", "").trim { it <= ' ' }.toInt()
                    max = currentWeather.high.replace("\u00B0C", "").replace("\u00B0F", "").trim { it <= ' ' }.toInt()
                } catch (ignore: Exception) {
                }
                // Without hourly data the hours are estimated between the low and the high temperature
                holders.forEach {
                    val hour = currentHour % 24
                    // Every hour gets a value. Each fill sets hours 2 to 13 and 16 to 22, and also
                    // sets 14 and 15, or 0, 1 and 23, when the requested hour is one of them, so
                    // temp is non-null at the !! below.
                    var temp = hourlyTemp[hour]
                    if (temp == null) {
                        if (hour == 14 || hour == 15) {
                            hourlyTemp[14] = max
                            hourlyTemp[15] = max
                        }
                        if (hour == 0 || hour == 1 || hour == 23) {
                            hourlyTemp[0] = min
                            hourlyTemp[1] = min
                            hourlyTemp[23] = min
                        }

                        // Morning rise from the low toward the high in thirteenths. Example with
                        // low 10 and high 24: avg2 is about 1.077, hour 2 is ceil(11.08) = 12 and
                        // hour 12 is floor(22.92) = 22. Hour 13 is capped at the high.
                        val avg2 = (max - min) / 13f
                        hourlyTemp[2] = ceil(min + 1f * avg2).toInt()
                        hourlyTemp[3] = ceil(min + 2f * avg2).toInt()
                        hourlyTemp[4] = ceil(min + 3f * avg2).toInt()
                        hourlyTemp[5] = ceil(min + 4f * avg2).toInt()
                        hourlyTemp[6] = ceil(min + 5f * avg2).toInt()
                        hourlyTemp[7] = ceil(min + 6f * avg2).toInt()
                        hourlyTemp[8] = ceil(min + 8f * avg2).toInt()
                        hourlyTemp[9] = ceil(min + 9f * avg2).toInt()
                        hourlyTemp[10] = floor(min + 10f * avg2).toInt()
                        hourlyTemp[11] = floor(min + 11f * avg2).toInt()
                        hourlyTemp[12] = floor(min + 12f * avg2).toInt()
                        hourlyTemp[13] = kotlin.math.min(max.toFloat(), floor(min + 13f * avg2)).toInt()

                        // Evening fall from the high in sevenths. With low 10 and high 24, avg3 is
                        // 2, so hour 16 is 22, hour 19 is 16 and hour 22 is 10, never below the
                        // low.
                        val avg3 = (max - min) / 7f
                        hourlyTemp[16] = floor(max - 1f * avg3).toInt()
                        hourlyTemp[17] = floor(max - 2f * avg3).toInt()
                        hourlyTemp[18] = floor(max - 3f * avg3).toInt()
                        hourlyTemp[19] = ceil(max - 4f * avg3).toInt()
                        hourlyTemp[20] = ceil(max - 5f * avg3).toInt()
                        hourlyTemp[21] = ceil(max - 6f * avg3).toInt()
                        hourlyTemp[22] = kotlin.math.max(min.toFloat(), ceil(max - 7f * avg3)).toInt()
                        // currentHour stays within 0 to 23, so this reads the same key as hour.
                        temp = hourlyTemp[currentHour]
                    }

                    it.temp.text = temp!!.toString() + str

                    val icon = currentWeather.getIconResource()
                    it.icon.setImageResource(icon)
                    it.time.text = "$currentHour:00"
                    currentHour += 1
                    if (currentHour == 24) {
                        currentHour = 0
                    }
                }
            }
        } else {
            // Without current weather every slot is blanked and the hint asking for a location is
            // shown.
            binding.locationTv.text = resources.getString(R.string.click_to_set_location)
            binding.temperatureTv.text = ""
            binding.temperatureRangeTv.text = ""
            binding.detailTv?.text = ""
            holders.forEach {
                it.time.text = ""
                it.icon.setImageDrawable(null)
                it.temp.text = ""
            }
            binding.noLocationHint.visibility = View.VISIBLE
            binding.weatherIconIv.visibility = View.GONE
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * The argument is not used; the saved weather is reread instead. With saved weather the
     * display is posted through ListenerHelper; with none, the empty state is shown at once.
     */
    override fun onUpdated(currentWeather: CurrentWeather?) {
        val prefs = WidgetWeatherActivity.getWeatherPrefs(context)
        val savedWeather = WidgetWeatherActivity.getSavedWeather(prefs, null)?.let { WidgetWeatherActivity.parseCurrentWeather(it, null) }
        if (savedWeather != null) {
            ListenerHelper.post { showWeather(null, savedWeather) }
        } else {
            showWeather(null, null)
        }
    }

}
