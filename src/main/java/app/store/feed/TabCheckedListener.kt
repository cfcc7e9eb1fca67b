/*
 * Switches the store activity's content fragment when a tab radio button is checked. Each tab's
 * fragment is cached on SimpleStoreActivity, created only on its first selection and reused
 * afterwards, and is passed with the outgoing fragment and a tab tag to showFragment.
 */
package app.store.feed

import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import app.ui.ContentFragment
import app.ui.LiveWallpaperTabFragment
import app.ui.MineTabFragment
import app.ui.ThemeTabFragment
import app.ui.WallpaperTabFragment
import com.welrovan.theme.store.SimpleStoreActivity
import com.model.x.launcher.R

class TabCheckedListener(private val simpleStoreActivity: SimpleStoreActivity) :
    RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup?, checked: Int) {
        var tag: String = ""
        var newFragment: ContentFragment? = null
        // The outgoing fragment is the activity's currentFragment, or, when that is null, whatever
        // the fragment manager holds in R.id.fragment.
        var navFragment: Fragment? = simpleStoreActivity.currentFragment
        if (navFragment == null) {
            navFragment =
                simpleStoreActivity.supportFragmentManager.findFragmentById(R.id.fragment)
        }

        if (checked == R.id.theme_tab) {
            newFragment = simpleStoreActivity.themeFragment ?: ThemeTabFragment().also {
                simpleStoreActivity.themeFragment = it
            }
            tag = "THEME"
        } else if (checked == R.id.wallpaper_tab) {
            newFragment = simpleStoreActivity.wallpaperFragment ?: WallpaperTabFragment().also {
                simpleStoreActivity.wallpaperFragment = it
            }
            tag = "WALLPAPER"
        } else if (checked == R.id.live_wallpaper_tab) {
            newFragment = simpleStoreActivity.liveWallpaperFragment
                ?: LiveWallpaperTabFragment().also {
                    simpleStoreActivity.liveWallpaperFragment = it
                }
            tag = "LIVE_WALLPAPER"
        } else if (checked == R.id.mine_tab) {
            newFragment = simpleStoreActivity.mineFragment ?: MineTabFragment().also {
                simpleStoreActivity.mineFragment = it
            }
            tag = "MINE"
        }


        // An id matching none of the four tabs leaves newFragment null, so showFragment is not
        // called.
        newFragment?.let { simpleStoreActivity.showFragment(navFragment, it, tag) }
    }
}
