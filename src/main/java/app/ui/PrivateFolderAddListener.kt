/*
 * Serves as one click listener for several screens, casting target according to kind, so a
 * mismatched target throws ClassCastException. The last branch applies the theme shown in a
 * preview. It records the package and name, then sends two broadcasts limited to this app's own
 * package. It starts the theme's wallpaper task on the IO dispatcher if a wallpaper file is found.
 * Finally it copies the theme's scale, stroke and icon-shape settings into the app preferences and
 * shows a toast.
 */
package app.ui

import android.content.Intent
import android.os.Environment
import android.preference.PreferenceManager
import android.view.View
import android.widget.Toast
import app.listeners.AppUtils
import app.util2.IconShapeHelper
import app.store.feed.WallpaperApplyTask
import app.theme.ThemeUtils
import app.util2.CommonUtils
import com.example.search.CardManager
import com.example.search.SearchActivity
import com.welrovan.theme.store.MobclickThemeReceiver
import com.welrovan.theme.store.ThemePreviewActivity
import com.umeng.analytics.MobclickAgent
import com.videoclip.VideoClipActivity
import com.jallevia.launcher.folder.FolderSuperConfigActivity
import com.jallevia.launcher.hide.HideAppsShowActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import prefs.PrefsManager
import app.util.ActivityUtil

/**
 * kind picks both the action and the required target type: 0 ThemeTabFragment, 1
 * WallpaperTabFragment, 2 FolderSuperConfigActivity, 3 HideAppsShowActivity, 4 VideoClipActivity,
 * 5 SearchActivity, and any other value ThemePreviewActivity.
 */
class PrivateFolderAddListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // Both search branches need the fragment attached; the !! here and requireActivity
                // below each throw otherwise.
                val activity = (target as ThemeTabFragment).activity!!
                AppUtils.openThemeSearch(activity, "theme")
            }
            1 -> {
                val activity = (target as WallpaperTabFragment).requireActivity()
                AppUtils.openThemeSearch(activity, "wallpaper")
            }
            2 -> FolderSuperConfigActivity.saveConfigAndFinish(target as FolderSuperConfigActivity)
            3 -> HideAppsShowActivity.startChooseAppsActivity(target as HideAppsShowActivity)
            4 -> (target as VideoClipActivity).onBackPressed()
            5 -> {
                val activity = target as SearchActivity
                // The card manager receives the current card list under the "list" extra. Request
                // code 1 identifies its result when it comes back to the search screen.
                val intent = Intent(activity, CardManager::class.java)
                intent.putStringArrayListExtra("list", activity.cardList)
                activity.startActivityForResult(intent, 1)
                MobclickAgent.onEvent(activity.context, "search_homepage_cardmanage")
            }
            else -> {
                val activity = target as ThemePreviewActivity
                ThemeUtils.setThemePackageName(activity, activity.bean.packageName)
                ThemeUtils.setThemeName(activity, activity.bean.themeName)
                // The first broadcast asks for download-and-apply by package name. The second
                // carries the file name, package and display name under the apply action built
                // from this app's package name.
                val intent = Intent("action_download_and_apply_theme")
                intent.putExtra("extra_theme_package_name", activity.bean.packageName)
                intent.setPackage(activity.packageName)
                activity.sendBroadcast(intent)
                val applyIntent = Intent(activity.packageName + ".ACTION_APPLY_THEME")
                val fileName: String = activity.bean.themeName
                applyIntent.putExtra("EXTRA_THEME_FILE_NAME", fileName)
                applyIntent.putExtra("EXTRA_THEME_PKG", activity.bean.packageName)
                applyIntent.putExtra("EXTRA_THEME_NAME", activity.bean.themeName)
                applyIntent.setPackage(activity.packageName)
                activity.sendBroadcast(applyIntent)
                MobclickThemeReceiver.logEvent(activity.applicationContext, "theme_click_apply")

                // The lambda trims spaces and control characters from both ends, so a name of "
                // Ocean " gives themeDir + "Ocean/wallpaper.jpg".
                val themeDirName = activity.bean.themeName.trim { it <= ' ' }
                val wallpaperPath = ActivityUtil.themeDir + themeDirName + "/wallpaper.jpg"
                // The theme directory is checked first. The hidden folder on external storage is
                // tried only when that file is missing, and any exception there is ignored so the
                // preference writes below still run.
                if (CommonUtils.fileExists(wallpaperPath)) {
                    // Runs the wallpaper task in the activity's own coroutine scope on
                    // Dispatchers.IO, keeping it off the main thread.
                    activity.launch(Dispatchers.IO, block = WallpaperApplyTask(activity, wallpaperPath) as suspend CoroutineScope.() -> Unit)
                } else {
                    try {
                        val sdcardPath = Environment.getExternalStorageDirectory().toString() + "/.ThemePlay/" +
                                themeDirName + "/wallpaper.jpg"
                        if (CommonUtils.fileExists(sdcardPath)) {
                            activity.launch(Dispatchers.IO, block = WallpaperApplyTask(activity, sdcardPath) as suspend CoroutineScope.() -> Unit)
                        }
                    } catch (e: Exception) {
                    }
                }

                // From here on, each setting goes to the preferences file named by getPrefsName
                // and is committed right after it is written, before the toast appears.
                val contentScale = activity.themeUtil.scale
                val scalePrefs = PrefsManager.getInstance(activity)
                PrefsManager.putFloat(
                    scalePrefs.getEditor(PrefsManager.getPrefsName(activity)),
                    "theme_content_size_scale",
                    contentScale
                )
                scalePrefs.commit()

                val iconThemeMatch = activity.themeUtil.iconThemeMatch
                PrefsManager.getInstance(activity)
                    .setInt(iconThemeMatch, PrefsManager.getPrefsName(activity), "icon_theme_match")

                val strokeAutoFit = activity.themeUtil.strokeAutoFit
                PreferenceManager.getDefaultSharedPreferences(activity)
                val autoFitPrefs = PrefsManager.getInstance(activity)
                autoFitPrefs.putBoolean(PrefsManager.getPrefsName(activity), "shape_stroke_color_auto_fit", strokeAutoFit)
                autoFitPrefs.commit()

                val strokeColor = activity.themeUtil.strokeColor
                PreferenceManager.getDefaultSharedPreferences(activity)
                val colorPrefs = PrefsManager.getInstance(activity)
                colorPrefs.putInt(strokeColor, PrefsManager.getPrefsName(activity), "shape_stroke_color")
                colorPrefs.commit()

                // This writes the auto-fit value stored just above again, so the stored flag
                // matches whatever strokeAutoFit holds.
                PreferenceManager.getDefaultSharedPreferences(activity)
                val resetPrefs = PrefsManager.getInstance(activity)
                resetPrefs.putBoolean(PrefsManager.getPrefsName(activity), "shape_stroke_color_auto_fit", strokeAutoFit)
                resetPrefs.commit()

                // Only the first entry of applyToAllApps is used, and a null there is stored as
                // false.
                val adaptAll = activity.themeUtil.applyToAllApps[0] ?: false
                PrefsManager.getInstance(activity)
                    .commitBoolean(PrefsManager.getPrefsName(activity), "icon_shape_adapter_all_fpp", adaptAll)

                // The shape is stored in its string form from IconShapeHelper.
                val shapeValue = IconShapeHelper.shapeToString(activity.themeUtil.iconShape)
                PrefsManager.getInstance(activity)
                    .commitString(PrefsManager.getPrefsName(activity), "theme_icon_shape", shapeValue)

                Toast.makeText(activity, "Theme applied, go back to desktop to use", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
