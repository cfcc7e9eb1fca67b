/*
 * Routes one click to one of several screens, picking the action by the integer id given at
 * construction. The untyped target is cast to the class that id expects, so pairing an id with the
 * wrong target throws ClassCastException on the first click. The ids cover leaving a screen,
 * toggling a wallpaper favourite, opening wallpaper, store and theme screens, applying, unlocking
 * or downloading a theme, switching a tab page and showing the shape editor.
 */
package app.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import app.io.FavoriteSync
import app.listeners.DefaultLauncherHelper
import app.store.feed.ActivityHolder
import com.welrovan.theme.store.KKStoreTabHostActivity
import com.welrovan.theme.store.ThemeDetailActivity
import com.welrovan.theme.store.ThemePreviewActivity
import com.welrovan.theme.store.ThemeTabActivity
import com.welrovan.theme.store.view.ThemeFeedView
import com.model.x.launcher.R
import com.jallevia.launcher.folder.FolderSuperConfigActivity
import com.jallevia.widget.ParallaxWallpaperDisplayWidgetView
import com.gallerio.compat.ParallaxWallpaperActivity
import com.liveeffectlib.wallpaper.WallpaperItem

/**
 * One class serves many buttons; the constructor's id fixes which when branch runs for every click
 * on the view it is set on.
 */
internal class ActionClickListener(private val target: Any, val id: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when(id) {
            0 -> (target as ShapeConfigFragment).requireActivity().onBackPressed()
            1 -> {
                val fragment = target as WallpaperDetailFragment
                // The current isLike value picks the branch: a liked wallpaper gets the plain
                // heart, is removed from favourites and loses one like, otherwise the reverse.
                if (fragment.wallpaperData.isLike) {
                    fragment.binding.loveButton.setImageResource(R.drawable.ic_love)
                    FavoriteSync.removeFavorite(fragment.context, fragment.wallpaperData)
                    FavoriteSync.setFavorite(fragment.context, fragment.wallpaperData.name, false)
                    fragment.wallpaperData.likeNum--
                } else {
                    fragment.binding.loveButton.setImageResource(R.drawable.ic_love_selected)
                    FavoriteSync.addFavorite(fragment.context, fragment.wallpaperData)
                    FavoriteSync.setFavorite(fragment.context, fragment.wallpaperData.name, true)
                    fragment.wallpaperData.likeNum++
                }
                // The flag is flipped only after both branches, so each branch above reads the
                // state from before the click.
                fragment.wallpaperData.isLike = !fragment.wallpaperData.isLike
                // The counter text is written after likeNum changes, so it shows the new count,
                // for example 12 becoming 13 on a like.
                fragment.binding.likeCountText.setText(fragment.wallpaperData.likeNum.toString())
            }
            2 -> {
                val widget = target as ParallaxWallpaperDisplayWidgetView
                // The index comes from a static field on the activity class, not from this widget,
                // so it reuses whatever value that field holds.
                ParallaxWallpaperActivity.start(widget.context, widget.items as ArrayList<WallpaperItem>,
                    ParallaxWallpaperActivity.selectedIndex)
            }
            3 -> {
                val activity = target as FolderSuperConfigActivity
                activity.finish()
            }
            4 -> {
                (target as Activity).finish()
            }
            5 -> KKStoreTabHostActivity.launchTab("THEME", (target as ThemeFeedView).context , false, 0)

            6 -> {
                val activity = target as ThemeDetailActivity
                // Checked in order: a local file is applied at once; otherwise a prime theme for a
                // non-prime user opens the upgrade screen; otherwise a download starts.
                if (activity.hasLocalFile()) {
                    DefaultLauncherHelper.applyTheme(activity, activity.dataBean)
                } else if (activity.dataBean.isPrime && !KKStoreTabHostActivity.isPrimeUser(
                        activity
                    )
                ) {
                    // The activity is started by an implicit action limited to this app's own
                    // package.
                    val intent = Intent("com.welrovan.PrimeActivity")
                    intent.setPackage(activity.packageName)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    try {
                        activity.startActivity(intent)
                    } catch (e: Exception) {
                        // If no activity handles that action, or starting it fails, the download
                        // starts instead, so the tap still does something.
                        activity.startDownload()
                        e.printStackTrace()
                    }
                } else if (activity.binding.downloadButton.state == 0) {
                    activity.startDownload()
                }
            }

            7 -> {
                val activity = (target as ActivityHolder).activity
                // Only a holder whose activity is a ThemeTabActivity switches to page 1; any other
                // activity ignores the click.
                if (activity is ThemeTabActivity) {
                    activity.selectPage(1)
                }
            }

            else -> {
                // Every id not listed above, including negative ones, ends here and needs a
                // ThemePreviewActivity target.
                val activity = target as ThemePreviewActivity
                activity.binding.fragmentContainer.visibility = View.VISIBLE
                activity.previewFragment = ShapeConfigFragment()
                // The new fragment takes its shape settings from the activity before the
                // transaction commits, so they are set when its views are built.
                activity.previewFragment!!.shapeConfig = activity.themeUtil
                val transaction = activity.supportFragmentManager.beginTransaction()
                transaction.replace(R.id.fragment_container, activity.previewFragment!!).commit()
            }
        }

    }
}
