/*
 * A fragment that shows one live-wallpaper feed inside a tab bar and ViewPager. onCreateView
 * inflates the layout, creates the feed view, registers one tab linked to the pager, and starts
 * the feed. It then passes the feed to a FeedPagerAdapter as the only page and hides the title
 * bar.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.welrovan.theme.databinding.LiveWallpaperTabActivityBinding as LiveWallpaperTabBinding
import app.store.feed.FeedPagerAdapter
import com.welrovan.theme.store.view.LiveWallpaperFeedView
import com.model.x.launcher.R

class LiveWallpaperTabFragment: ContentFragment() {


    private lateinit var liveWallpaperFeed: LiveWallpaperFeedView
    lateinit var binding: LiveWallpaperTabBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment framework adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.live_wallpaper_tab_activity, container, false)
        liveWallpaperFeed = LiveWallpaperFeedView(requireContext(), null)
        // The single tab sits at index 0, matching the feed's index 0 in the adapter list built
        // below.
        binding.tabBar.addTab(0, getString(R.string.theme_feed), InsetsAndLengthListener())
        binding.tabBar.highlightTab(0)
        binding.tabBar.attachPager(binding.viewPager)
        // The feed is started here at view creation, not in a fragment lifecycle callback.
        liveWallpaperFeed.onStart()
        val feeds: ArrayList<LiveWallpaperFeedView> = ArrayList()
        feeds.add(liveWallpaperFeed)
        val feedPagerAdapter = FeedPagerAdapter(feeds)
        binding.viewPager.adapter = feedPagerAdapter
        binding.titleBar.visibility = View.GONE

        return binding.root
    }
}
