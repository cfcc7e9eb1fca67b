/*
 * Shows the online wallpaper feed as a single page of a ViewPager with a matching tab bar. The
 * fragment listens for a wallpaper-online broadcast while it exists, registered in onCreate and
 * removed in onDestroy. onCreateView builds a fresh feed view and sets loaded, so the next onStart
 * refreshes that view once. currentPage is the one record of the shown page; the tab callback and
 * onPageSelected both keep the pager and the tab highlight in step with it.
 */
package app.ui

import android.content.Context
import android.content.BroadcastReceiver
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.ViewPager
import app.store.feed.ActionCallback2
import com.welrovan.theme.databinding.PlayWallpaperActivityBinding as TabLayoutBinding
import app.store.feed.FeedPagerAdapter
import com.welrovan.theme.store.config.WpaperConfigService
import com.welrovan.theme.store.fragment.WallpaperReceiver
import com.welrovan.theme.store.view.WallpaperFeedView
import com.model.x.launcher.R

class WallpaperTabFragment : ContentFragment(), ViewPager.OnPageChangeListener {

    lateinit var binding: TabLayoutBinding
    lateinit var receiver: BroadcastReceiver
    /**
     * True until the first onStart after a feed view is created, so each feed view refreshes once.
     */
    var loaded: Boolean = true
    /**
     * Holds the pages given to the pager adapter; it is cleared and refilled each time the view is
     * created.
     */
    val feedViews:MutableList<WallpaperFeedView> = ArrayList()
    lateinit var wallpaperFeedView: WallpaperFeedView
    var currentPage: Int = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The config service is started before the receiver is registered.
        WpaperConfigService.start(context)
        receiver = WallpaperReceiver(this)
        context?.let {
            // From API level 26 the overload with the not-exported flag is used; older versions
            // use the plain overload.
            if (Build.VERSION.SDK_INT >= 26) it.registerReceiver(receiver, IntentFilter("com.welrovan.theme_WALLPAPER_ONLINE_ACTION"),Context.RECEIVER_NOT_EXPORTED)
            else it.registerReceiver(receiver, IntentFilter("com.welrovan.theme_WALLPAPER_ONLINE_ACTION"))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.play_wallpaper_activity, container, false)
        wallpaperFeedView = WallpaperFeedView(requireContext(), null)
        wallpaperFeedView.onCreate(null)
        activity?.window?.setBackgroundDrawable(null)
        // Clearing first keeps the list at one feed view when the view is recreated.
        feedViews.clear()
        feedViews.add(wallpaperFeedView)
        loaded = true

        binding.tabBar.addTab(0, getString(R.string.theme_feed), ActionCallback2 {
            // Tapping the tab jumps back to page 0 unless it is already shown.
            if (currentPage != 0) {
                currentPage = 0
                binding.viewPager.currentItem = currentPage
                binding.tabBar.highlightTab(currentPage)
            }
        })
        // currentPage is reset to 0 before the adapter is set, so the pager and the tab highlight
        // start on the first page.
        currentPage = 0
        binding.viewPager.adapter = FeedPagerAdapter(feedViews)
        binding.viewPager.currentItem = currentPage
        binding.tabBar.highlightTab(currentPage)
        binding.viewPager.addOnPageChangeListener(this)
        binding.tabBar.attachPager(binding.viewPager)
        val packageName = context?.packageName
        // The launcher button is shown only for these four package names; because the name has
        // matched a literal, packageName!! cannot be null at that point.
        if ("launcher.pie.launcher" == packageName || "launcher.mi.launcher" == packageName
            || "launcher.note10.launcher" == packageName || "launcher.d3d.launcher"  == packageName
        ) {
            binding.launcherButton.visibility = View.VISIBLE
            binding.launcherButton.setOnClickListener(ItemClickListener(0, packageName!!, this))
        }
        binding.searchButton.setOnClickListener(PrivateFolderAddListener(this, 1))
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        wallpaperFeedView

        try {
            // An exception while unregistering, for example when the receiver is no longer
            // registered, is ignored so that destruction goes on.
            context?.unregisterReceiver(receiver)
        } catch (ignored: Exception) {
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(page: Int) {
        // The guard skips the work when the tab callback has already moved to this page, so
        // selecting it again does not reset the pager or the highlight.
        if (currentPage != page) {
            currentPage = page
            binding.viewPager.setCurrentItem(currentPage)
            binding.tabBar.highlightTab(currentPage)
        }
    }

    override fun onStart() {
        super.onStart()
        wallpaperFeedView
        // This runs once per created view: later onStart calls find loaded false and skip the
        // refresh until onCreateView sets it again.
        if (loaded) {
            wallpaperFeedView.refresh()
            loaded = false
        }

    }
}
