/*
 * Supplies MineTabFragment's pager with page views, building each one on first request and caching
 * it in the fragment's tabViews. Because of this cache, destroying a page only detaches it, and
 * the same instance comes back later. The page count is the size of tabViews, so that list must be
 * filled before this adapter is set.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.welrovan.theme.store.MineIconPackView
import com.welrovan.theme.store.MineWallpaperView
import com.welrovan.theme.store.TabView
import com.liveeffectlib.wallpaper.MineWallpaperRecyclerView
import com.model.x.launcher.R

class ThemePagerAdapter(private val fragment: MineTabFragment) : PagerAdapter() {

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // Only detaches the view from the container; the instance stays cached in tabViews for
        // reuse.
        container.removeView(fragment.tabViews[position] as View)
    }

    override fun getCount(): Int {
        return fragment.tabViews.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val wrapper = fragment
        var view: View? = wrapper.tabViews[position]
        if (view == null) {
            // Positions 0 and 3 receive the fragment's current theme package, and only position 0
            // also gets onStart here. Position 2 sets its mine-page, favorite and download flags
            // and wallpaperType 0 before loadWallpapers runs.
            when(position) {
                0 -> {
                    view = LayoutInflater.from(wrapper.context).inflate(R.layout.mine_theme_container, container, false)
                    view as TabView
                    view.setCurrentPackage(wrapper.themeName)
                    view.onCreate(null)
                    view.onStart()
                }
                1 -> {
                    view = MineWallpaperView(wrapper.context, null)
                    view.onCreate(null)
                }
                2 -> {
                    view = LayoutInflater.from(wrapper.context).inflate(R.layout.mine_live_wallpaper_view, container, false)
                    val recyclerView = view.findViewById<MineWallpaperRecyclerView>(R.id.mine_wallpaper_recycle_view)!!
                    recyclerView.isMinePage = true
                    recyclerView.showFavorite = true
                    recyclerView.showDownload = true
                    recyclerView.wallpaperType = 0
                    recyclerView.loadWallpapers()
                }
                else -> {
                    view = MineIconPackView(wrapper.context)
                    view.setCurrentPackage(wrapper.themeName)
                    view.onCreate(null)
                }
            }
            // Caching here means each position is built once per tabViews fill.
            wrapper.tabViews[position] = view
        }
        container.addView(view)
        return view!!
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // The keys are the views themselves, because instantiateItem returns the view.
        return view == `object`
    }
}
