/*
 * Routes a click to one of several screens or views, choosing the action by the integer kind given
 * at construction and casting the stored target to the type that kind expects. Most kinds finish
 * an activity or open a store tab; kind 11 saves a toolbar layout and refreshes the toolbar, and
 * kind 13 resets a search screen. Target and kind must agree: a mismatched target throws
 * ClassCastException when the click arrives, and every kind not matched, including 1 and anything
 * above 13, is cast to WallpaperEachCategoryActivity.
 */
package app.clicks

import android.content.Context
import android.preference.PreferenceManager
import android.view.View
import com.example.search.SearchActivity
import com.welrovan.editlib.EditInfoActivity
import com.welrovan.theme.store.KKStoreTabHostActivity
import com.welrovan.theme.store.WallpaperEachCategoryActivity
import com.welrovan.theme.store.view.WallpaperFeedView
import com.welrovan.toolboxlib.views.ToolboxWeatherView
import com.videoclip.MainActivity
import com.weather.widget.LiuDigtalClock
import com.weather.widget.WidgetWeatherActivity
import com.dalnorio.lib.framewidget.FrameEditActivity
import com.jallevia.launcher.OSAppLibraryLayout
import com.jallevia.launcher.guide.SetDefaultLauncherActivity
import com.jallevia.notificationtoolbar.NotificationToolbarMoreActivity
import com.jallevia.notificationtoolbar.NotificationToolbarReceiver
import com.jallevia.widget.clock.ClockSettingActivity
import com.jallevia.widget.flip.FlipWidgetConfigAdapter
import com.jallevia.widget.flip.FlipWidgetConfigBottomSheet
import prefs.PrefsManager

class ClickDispatcher(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when(kind){
            0 -> (target as ClockSettingActivity).finish()
            2 -> LiuDigtalClock.onClockClicked(target as LiuDigtalClock, view)
            3 -> OSAppLibraryLayout.openLibrarySettings(target as OSAppLibraryLayout)
            4 -> {
                // The "add" row of the flip widget's config list opens the widget list.
                FlipWidgetConfigBottomSheet.openWidgetList((target as FlipWidgetConfigAdapter).sheet)
            }
            // Kind 5 needs the target itself to be a Context, while kind 6 takes the context of a
            // WallpaperFeedView; both pass the same trailing false and 0.
            5 -> KKStoreTabHostActivity.launchTab("THEME", target as Context, false, 0)
            6 -> KKStoreTabHostActivity.launchTab(
                "WALLPAPER",
                (target as WallpaperFeedView).context,
                false,
                0
            )

            7 -> (target as SetDefaultLauncherActivity).finish()
            8 -> {
                val weatherView = target as ToolboxWeatherView
                // The same view serves twice: its context for the launch, then the view itself as
                // the widget to bind.
                WidgetWeatherActivity.launch(weatherView.context)
                WidgetWeatherActivity.bindWidget(weatherView)
            }

            9 -> (target as EditInfoActivity).finish()
            10 -> (target as MainActivity).startRequest(1001)
            11 -> {
                val activity = target as NotificationToolbarMoreActivity
                // Joins five tag values in a fixed tab order, each followed by ';'. StringBuffer
                // appends a missing tag as the text "null", so tags A, B, absent, D, E give
                // "A;B;null;D;E;" with a trailing separator.
                val buffer = StringBuffer()
                buffer.append(activity.tagMap["TAB_ALL_APPS"] as String?).append(";")
                    .append(activity.tagMap["TAB_WIFI"] as String?).append(";")
                    .append(activity.tagMap["TAB_DATA"] as String?).append(";")
                    .append(activity.tagMap["TAB_BATTERY"] as String?).append(";")
                    .append(activity.tagMap["TAB_BOOST"] as String?).append(";")
                // activity.self supplies the context for the preference store and the toolbar
                // update, and is the activity finished at the end.
                val self = activity.self
                PrefsManager.getInstance(self).commitString(
                    PrefsManager.getPreferencesName(self),
                    "pref_notification_toolbar_more",
                    buffer.toString()
                )
                // A shown toolbar takes the new slots once their write has landed.
                if (PreferenceManager.getDefaultSharedPreferences(activity.self)
                    .getBoolean("pref_enable_notification_toolbar", false)) {
                    PrefsManager.getInstance(self).handler.post { NotificationToolbarReceiver.update(self) }
                }

                // The screen closes whether or not the toolbar is enabled.
                activity.self.finish()
            }

            12 -> (target as FrameEditActivity).finish()
            13 -> (target as SearchActivity).let {
                // Clearing the input, showing the default and secondary panels and hiding results
                // returns the screen to its empty state.
                it.binding.searchInput.setText("")
                it.binding.defaultContent.visibility = View.VISIBLE
                it.binding.secondaryContent.visibility = View.VISIBLE
                it.binding.resultContent.visibility = View.GONE
            }
            else -> (target as WallpaperEachCategoryActivity).finish()
        }
    }
}
