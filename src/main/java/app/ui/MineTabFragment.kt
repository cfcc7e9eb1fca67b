/*
 * Hosts four tabs (theme, wallpaper, live wallpaper, icon pack) in a view pager, and
 * ThemePagerAdapter builds the page views lazily into tabViews. onCreateView fills tabViews with
 * four nulls before it attaches the adapter, because the adapter uses the list size as its page
 * count and fills each slot on first display. Later callbacks reach only pages that already exist:
 * activity results go to the wallpaper page, a theme package change seen on resume goes to the
 * theme and icon-pack pages, and onStart goes to every created TabView.
 */
package app.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.store.feed.ActionCallback2
import app.theme.ThemeUtils
import com.welrovan.theme.databinding.ThemeTabActivityBinding
import com.welrovan.theme.store.MineIconPackView
import com.welrovan.theme.store.MineWallpaperView
import com.welrovan.theme.store.TabView
import com.model.x.launcher.R

class MineTabFragment : ContentFragment() {
    lateinit var binding: ThemeTabActivityBinding
    lateinit var themeName: String
    /**
     * Indexed by tab position. A slot stays null until its page is first instantiated, so every
     * reader checks for null or for the expected type.
     */
    val tabViews = ArrayList<View?>()

    /**
     * Called by the tab-bar callbacks and by ThemeCallback; it keeps the pager page and the
     * highlighted tab in step.
     */
    fun selectTab(index: Int) {
        binding.viewPager.setCurrentItem(index, true)
        binding.tabBar.highlightTab(index)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (tabViews.size > 1 && tabViews[1] is MineWallpaperView)
            (tabViews[1] as MineWallpaperView).onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Kept so that onResume can tell whether the applied theme package changed while the
        // fragment was in the background.
        themeName = ThemeUtils.getThemePackageName(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.theme_tab_activity, container, false)
        binding.tabBar.addTab(0, getString(R.string.theme), ActionCallback2 { selectTab(0) })
        binding.tabBar.addTab(1, getString(R.string.wallpaper_title), ActionCallback2 { selectTab(1) })
        binding.tabBar.addTab(2, getString(R.string.play_wallpaper_tab_live), ActionCallback2 { selectTab(2) })
        binding.tabBar.addTab(3, getString(R.string.play_wallpaper_tab_iconpack), ActionCallback2 { selectTab(3) })
        binding.sortButton.visibility = View.GONE
        binding.searchButton.visibility = View.GONE
        // Cleared first so that a recreated view starts with four empty slots rather than
        // appending to the old ones.
        tabViews.clear()
        tabViews.apply {
            add(null)
            add(null)
            add(null)
            add(null)
        }
        binding.tabBar.highlightTab(0)
        binding.tabBar.attachPager(binding.viewPager)
        binding.viewPager.adapter = ThemePagerAdapter(this)
        binding.viewPager.addOnPageChangeListener(PageChangeListener(this))
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        val wallpaperPackName = ThemeUtils.getThemePackageName(context)
        if (themeName != wallpaperPackName) {
            themeName = wallpaperPackName
            if (tabViews.size > 0 && tabViews[0] != null) {
                (tabViews[0] as TabView).setCurrentPackage(themeName)
            }
            if (tabViews.size > 3 && tabViews[3] != null) {
                (tabViews[3] as MineIconPackView).setCurrentPackage(themeName)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        for (view in tabViews) {
            if (view is TabView)
                view.onStart()
        }
    }
}
