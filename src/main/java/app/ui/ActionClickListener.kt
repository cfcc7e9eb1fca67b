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

/**
 * Dispatches on id and casts target to the type that id expects; any id other than 0 to 7 is
 * treated as a ThemePreviewActivity.
 */
internal class ActionClickListener(private val target: Any, val id: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when(id) {
            0 -> (target as ShapeConfigFragment).requireActivity().onBackPressed()
            1 -> {
                val fragment = target as WallpaperDetailFragment
                // Branches on the state before the click; the flag is flipped afterwards.
                if (fragment.getWallpaperData().isLike) {
                    fragment.getBinding().likeIcon.setImageResource(R.drawable.ic_love)
                    FavoriteSync.removeFavorite(fragment.context, fragment.getWallpaperData())
                    FavoriteSync.setFavorite(fragment.context, fragment.getWallpaperData().name, false)
                    fragment.getWallpaperData().likeNum--
                } else {
                    fragment.getBinding().likeIcon.setImageResource(R.drawable.ic_love_selected)
                    FavoriteSync.addFavorite(fragment.context, fragment.getWallpaperData())
                    FavoriteSync.setFavorite(fragment.context, fragment.getWallpaperData().name, true)
                    fragment.getWallpaperData().likeNum++
                }
                fragment.getWallpaperData().isLike = !fragment.getWallpaperData().isLike
                fragment.getBinding().likeCount.setText(fragment.getWallpaperData().likeNum.toString())
            }
            2 -> {
                (target as ParallaxWallpaperDisplayWidgetView).context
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
                // Order matters. A local file is applied at once. A prime theme for a non-prime
                // user opens the prime screen, and if that start fails it downloads instead.
                // Otherwise it downloads only while the button status is 0.
                if (activity.hasLocalFile()) {
                    DefaultLauncherHelper.applyTheme(activity, activity.getDataBean())
                } else if (activity.getDataBean().isPrime && !KKStoreTabHostActivity.isPrimeUser(
                        activity
                    )
                ) {
                    val intent = Intent("com.welrovan.PrimeActivity")
                    // Limits the implicit action to this app's own package.
                    intent.setPackage(activity.packageName)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    try {
                        activity.startActivity(intent)
                    } catch (e: Exception) {
                        activity.startDownload()
                        e.printStackTrace()
                    }
                } else if (activity.getBinding().applyButton.status == 0) {
                    activity.startDownload()
                }
            }

            7 -> {
                val activity = (target as ActivityHolder).activity
                // Switches tabs only when the held activity is a ThemeTabActivity; otherwise the
                // click does nothing.
                if (activity is ThemeTabActivity) {
                    activity.switchTab(1)
                }
            }

            else -> {
                val activity = target as ThemePreviewActivity
                activity.getBinding().configLayout.visibility = View.VISIBLE
                // Each click builds a new fragment and replaces the container. The shape config
                // must be set before commit.
                activity.configFragment = ShapeConfigFragment()
                activity.configFragment!!.shapeConfig = activity.getShapeConfig()
                val transaction = activity.supportFragmentManager.beginTransaction()
                transaction.replace(R.id.config_container, activity.configFragment!!).commit()
            }
        }

    }
}
