/*
 * Handles a click for one of several unrelated screens, picking the action from the kind code set
 * at construction. target and argument are untyped, and each branch casts them to the types it
 * needs, so a wrong pairing throws ClassCastException only when the view is clicked. Kind 0 sends
 * a broadcast, 2 opens a wallpaper unless a rating dialog takes over, 3 returns a title to the
 * calling activity and closes it, and any other kind copies a text into the search box.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.listeners.DataParser
import app.store.feed.PrimeApplication
import app.theme2.WallpaperData as WallapaperDataBeans
import com.welrovan.theme.store.ThemeSearchMainActivity
import com.welrovan.theme.store.WallpaperDetailPagerActivity
import com.welrovan.theme.store.view.WallpaperFeedView
import com.welrovan.toolboxlib.views.ToolboxWallpaperView
import com.jallevia.launcher.LauncherApplication
import toolbox.WallpaperItem2

class ItemClickListener(private val kind: Int, private val target: Any, private val argument: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                // setPackage limits delivery to the package named by target, so only that app
                // receives the broadcast.
                val intent: Intent = Intent("open_wallpaper3d").setPackage(target as String)
                val context: Context? = (argument as WallpaperTabFragment).getContext()
                // getContext is null while the fragment is detached, and in that case the click
                // does nothing.
                if (context != null) {
                    context.sendBroadcast(intent)
                }
            }
            2 -> {
                val feedView = target as WallpaperFeedView
                val wallpaper: WallapaperDataBeans = argument as WallapaperDataBeans
                val application: Context = feedView.getContext().getApplicationContext()
                if (application is PrimeApplication) {
                    if (feedView.getContext() is Activity) {
                        val activity: Activity = feedView.getContext() as Activity
                        // The dialog needs an Activity context. If showPrimeRateDialog returns
                        // true, the click ends there and the wallpaper is not opened.
                        if ((application as LauncherApplication).showPrimeRateDialog(activity)) {
                            return
                        }
                    }
                }
                WallpaperDetailPagerActivity.DEFAULT_INDEX
                DataParser.openWallpaper(feedView.getContext(), wallpaper)
            }
            3 -> {
                val intent: Intent = Intent()
                intent.putExtra("wallpaper_item", (target as WallpaperItem2).title)
                ((argument as ToolboxWallpaperView).getContext() as Activity).setResult(-1, intent)
                ((argument as ToolboxWallpaperView).getContext() as Activity).finish()
            }
            else -> {
                (target as ThemeSearchMainActivity).binding.editText.setText((argument as TextView).getText())
                // Putting the cursor at the end of the copied text lets typing continue after it.
                // For example, a 5-character text gives selection 5.
                target.binding.editText.setSelection((argument as TextView).getText().length)
                target.binding.editText.requestFocus()
            }
        }
    }
}
