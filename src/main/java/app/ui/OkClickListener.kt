/*
 * Handles an OK or confirm click for one of many screens, picking the branch from the kind code
 * and casting target to the screen that kind belongs to. Most branches finish their screen, start
 * another one or send a broadcast. The longer branches open a color picker for shape settings,
 * store a clock theme choice, or save a photo frame widget. The frame branch passes its work to a
 * background task and finishes the activity only from that task's callback, so the editor stays
 * open until the snapshot task reports back. A target that does not match its kind throws
 * ClassCastException on click.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import androidx.preference.PreferenceManager
import com.example.feedback_client.FeedbackFAQActivity
import com.welrovan.theme.store.KKStoreTabHostActivity
import com.welrovan.theme.store.ThemePreviewActivity
import com.welrovan.theme.store.ThemeSearchMainActivity
import com.welrovan.theme.store.view.LiveWallpaperFeedView
import com.extra.preferencelib.preferences.colorpicker.ui.ColorPickerPalette
import com.model.x.launcher.R
import com.videoclip.MainActivity
import com.weather.widget.LiuDigtalClock
import com.dalnorio.lib.framewidget.AddImageView
import com.dalnorio.lib.framewidget.FrameEditActivity
import com.jallevia.launcher.LauncherSetting
import com.jallevia.launcher.guide.SetDefaultLauncherActivity
import com.jallevia.launcher.setting.data.SettingData
import com.jallevia.notificationtoolbar.NotificationToolbarMoreActivity
import com.jallevia.widget.clock.ClockSettingActivity
import app.colorpicker.ColorPickerHost
import app.folder.PreviewSaveTask
import app.listeners.TaskExecutor
import app.widget5.FrameHolder
import prefs.PrefsManager

class OkClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val fragment = target as ShapeConfigFragment
                // Each click builds a new picker, so the reset below always works on a fresh
                // instance.
                val colorDialog: ColorPickerHost = ColorPickerHost()
                colorDialog.setStyle(R.style.Wallpaper_Category, R.style.Wallpaper_Category)
                val arguments: Bundle = Bundle()
                // The title resource, a 4-column layout and a size of 0 reach the picker only
                // through this arguments bundle.
                arguments.putInt("title_id", R.string.dialog_color_picker)
                arguments.putInt("columns", 4)
                arguments.putInt("size", 0)
                colorDialog.setArguments(arguments)
                run {
                    val defaultColors: IntArray = ColorPickerHost.defaultColors
                    // The check compares array identity, not contents. Any array other than the
                    // shared default, or any selection other than -1, resets the picker to the
                    // defaults.
                    if (colorDialog.colors !== defaultColors ||
                        colorDialog.selectedColor != -1
                    ) {
                        colorDialog.colors = defaultColors
                        colorDialog.selectedColor = -1
                        val palette: ColorPickerPalette? = colorDialog.palette
                        // The palette is redrawn only when one exists. When it is null, only the
                        // fields are reset.
                        if (palette != null) {
                            palette.drawPalette(-1, defaultColors)
                        }
                    }
                }
                colorDialog.show(fragment.requireActivity().getFragmentManager(), "colorDialog")
                // The listener is set after show(). show() only commits a fragment transaction, so
                // the listener is in place before the dialog can be dismissed.
                colorDialog.dismissListener = TabSelectionCallback(fragment)
            }
            1 -> {
                val intent: Intent = LiuDigtalClock.getClockIntent(this.target as Context)
                // Any failure to start the clock screen, such as no matching activity, is
                // swallowed, so the click has no visible effect.
                try {
                    (target as Context).startActivity(intent)
                } catch (e: Exception) {
                }
            }
            2 -> {
                val editor: SharedPreferences.Editor =
                    PreferenceManager.getDefaultSharedPreferences(target as ClockSettingActivity).edit()
                val value: Boolean = (target as ClockSettingActivity).wallpaperColorAdapter
                val boolean: SharedPreferences.Editor =
                    editor.putBoolean("clock_color_adapter_wallpaper", value)
                // commit writes synchronously, so the flag is stored before the activity finishes
                // at the end of this branch.
                boolean.commit()
                // With startType 101, the theme is saved only when an item is selected
                // (selectedIndex is not -1), and the broadcast also carries isDropWidget. Any
                // other start type always saves the selected theme and broadcasts without that
                // extra. Both paths then finish the activity.
                if ((target as ClockSettingActivity).startType == 101) {
                    if ((target as ClockSettingActivity).selectedIndex != -1) {
                        val themeFolder: String = (target as ClockSettingActivity).selectedTheme
                        SettingData.URI_KK_WORKSPACESCREENS_UNNOTIFY
                        PrefsManager.getInstance(target as ClockSettingActivity).commitString(
                            PrefsManager.getPreferencesName((target as ClockSettingActivity)),
                            "pref_widget_clock_theme_key",
                            themeFolder
                        )
                        (target as ClockSettingActivity).skipWidgetsView = true
                        // setPackage makes the update broadcast go to a single package only.
                        val updateIntent: Intent =
                            Intent("action_clock_view_update").setPackage("com.model.x.launcher")
                        updateIntent.putExtra(
                            "extra_is_drop_widget",
                            (target as ClockSettingActivity).isDropWidget
                        )
                        (target as ClockSettingActivity).sendBroadcast(updateIntent)
                    }
                } else {
                    val themeFolder: String = (target as ClockSettingActivity).selectedTheme
                    SettingData.URI_KK_WORKSPACESCREENS_UNNOTIFY
                    PrefsManager.getInstance(target as ClockSettingActivity).commitString(
                        PrefsManager.getPreferencesName((target as ClockSettingActivity)),
                        "pref_widget_clock_theme_key",
                        themeFolder
                    )
                    (target as ClockSettingActivity).skipWidgetsView = true
                    // This broadcast has no extra_is_drop_widget, so the receiver sees that key
                    // only on the startType 101 path.
                    val sendIntent: Intent =
                        Intent("action_clock_view_update").setPackage("com.model.x.launcher")
                    (target as ClockSettingActivity).sendBroadcast(sendIntent)
                }
                (target as ClockSettingActivity).finish()
            }
            3 -> {
                LiuDigtalClock.handleClick(target as LiuDigtalClock, view)
            }
            4 -> {
                KKStoreTabHostActivity.launchTab(
                    "LIVE_WALLPAPER",
                    (target as LiveWallpaperFeedView).context,
                    false,
                    0
                )
            }
            5 -> {
                // The default-launcher step runs before finish(), so the activity is still alive
                // when it is used as the context.
                LauncherSetting.makeDefaultLauncherPre(target as SetDefaultLauncherActivity)
                (target as SetDefaultLauncherActivity).finish()
            }
            6 -> {
                (target as MainActivity).startRequest(1002)
            }
            7 -> {
                (target as NotificationToolbarMoreActivity).self.finish()
            }
            8 -> {
                val tag = FrameEditActivity.defaultValue
                val widget: FrameHolder = (target as FrameEditActivity).widget
                val photoPath: String? = widget.photoPath
                // Without a chosen photo the click does nothing: no overlay is shown, nothing is
                // saved and the editor stays open.
                if (photoPath != null) {
                    run {
                        (target as FrameEditActivity).binding.savingOverlay.setVisibility(View.VISIBLE)
                        (target as FrameEditActivity).binding.savingText.setText("Saving")
                        // Runs on the main thread once the frame's snapshot is saved: the photo
                        // chosen for this widget is remembered and the editor closes.
                        val saveCallback = Runnable {
                            val activity = target as FrameEditActivity
                            val editor = activity.getSharedPreferences("widget_box_pref", 0).edit()
                            // The key includes the widget id so each frame widget keeps its own
                            // photo. For example, widget 7 uses frame_widget_7_photo_path.
                            editor.putString("frame_widget_${activity.widgetId}_photo_path", photoPath)
                            // sourcePaths is read by index through keyAt and valueAt, writing one
                            // entry per pair. For example, key 2 on widget 7 becomes
                            // frame_widget_7_photo_source_paths_2.
                            for (i in 0 until activity.sourcePaths.size()) {
                                editor.putString(
                                    "frame_widget_${activity.widgetId}_photo_source_paths_${activity.sourcePaths.keyAt(i)}",
                                    activity.sourcePaths.valueAt(i)
                                )
                            }
                            // apply updates the in-memory preferences at once and writes to disk
                            // later, so finishing right after does not lose the values.
                            editor.apply()
                            // The overlay shown before the task started stays visible until this
                            // point, which covers the whole save.
                            activity.binding.savingOverlay.setVisibility(View.GONE)
                            activity.setResult(Activity.RESULT_OK)
                            activity.finish()
                        }
                        val list: ArrayList<AddImageView?> = ArrayList()
                        FrameHolder.collectAddImageViews(list, widget)
                        // Hide the frames of all image views before the snapshot is taken
                        var index: Int = 0
                        val max = list.size
                        while (index < max) {
                            val view: AddImageView = list.get(index)!!
                            view.frameVisible = false
                            index = index + 1
                        }
                        // The !! requires the widget layout to contain rl_bg. That view is passed
                        // to the save task together with the widget.
                        val findViewById: View = widget.findViewById<View>(R.id.rl_bg)!!
                        // The task gets the callback and the same list of image views whose frames
                        // were just hidden. The activity finishes only when the callback runs.
                        TaskExecutor.execute(
                            PreviewSaveTask(
                                widget,
                                findViewById,
                                saveCallback,
                                @Suppress("UNCHECKED_CAST") (list as ArrayList<Any?>)
                            )
                        )
                    }
                }
            }
            9 -> {
                (target as com.example.feedback_client.MainActivity).startActivity(
                    Intent(
                        this.target as com.example.feedback_client.MainActivity,
                        FeedbackFAQActivity::class.java
                    )
                )
            }
            10 -> {
                val intent = ThemePreviewActivity.loadedThemes
                (target as ThemePreviewActivity).finish()
            }
            else -> {
                // Clearing comes first. With text present, the click empties the box, hides the
                // clear button and shows the search label. Only an already empty box closes the
                // search screen.
                if ((target as ThemeSearchMainActivity).binding.editText.getText().length > 0) {
                    (target as ThemeSearchMainActivity).binding.editText.setText("")
                    (target as ThemeSearchMainActivity).binding.clearButton.setVisibility(View.GONE)
                    (target as ThemeSearchMainActivity).binding.searchLabelLayout.setVisibility(View.VISIBLE)
                } else {
                    (target as ThemeSearchMainActivity).finish()
                }
            }
        }
    }
}
