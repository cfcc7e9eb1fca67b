/*
 * Routes a view click by kind to one of three actions. Kind 0 opens the wallpaper detail for a
 * WallpaperData from a WallpaperDetailFragment. Kind 1 forwards the click to
 * FolderExpandLayout.onIconClick. Any other kind opens the theme detail for a ThemeInfo through a
 * DefaultLauncherClickListener's activity. Both detail paths first let the application show its
 * prime rate dialog, and they skip navigation when that call returns true.
 */
package app.ui

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import app.listeners.DataParser
import app.theme2.ThemeInfo
import app.theme2.WallpaperData
import app.store.feed.DefaultLauncherClickListener
import app.store.feed.PrimeApplication
import com.welrovan.theme.store.ThemeDetailActivity
import com.welrovan.theme.store.WallpaperDetailPagerActivity
import com.jallevia.launcher.FolderExpandLayout
import com.jallevia.launcher.FolderIcon
import com.jallevia.launcher.LauncherApplication

class ClickDispatcher(
    val kind: Int,
    val target: Any,
    val payload: Any,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // The types of target and payload must fit the kind; a wrong pairing throws
        // ClassCastException in the cast.
        when (kind) {
            0 -> {
                val fragment: Fragment = target as WallpaperDetailFragment
                val bean = payload as WallpaperData
                // context!! throws if the fragment is not attached when the click arrives.
                val applicationContext = fragment.context!!.applicationContext
                // The dialog is only offered when the application is a PrimeApplication and the
                // fragment's context is an Activity; otherwise navigation goes ahead.
                if (applicationContext is PrimeApplication && fragment.context is Activity &&
                    (applicationContext as LauncherApplication).showPrimeRateDialog(fragment.context as Activity)
                ) {
                    return
                }

                val index = WallpaperDetailPagerActivity.DEFAULT_INDEX
                DataParser.startWallpaperDetail(fragment.context!!, bean)
            }
            1 -> FolderExpandLayout.onIconClick(
                target as FolderExpandLayout,
                payload as FolderIcon
            )
            else -> {
                // This branch handles every kind other than 0 and 1.
                val listener = target as DefaultLauncherClickListener
                val application = listener.activity.getApplication()
                // Uses the listener's activity both to find the application and as the host for
                // the dialog.
                if (application is PrimeApplication && (application as LauncherApplication).showPrimeRateDialog(
                        listener.activity
                    )
                ) {
                    return
                }

                val index = ThemeDetailActivity.INITIAL_POSITION
                DataParser.startThemeDetail(listener.activity, payload as ThemeInfo)
            }
        }
    }
}
