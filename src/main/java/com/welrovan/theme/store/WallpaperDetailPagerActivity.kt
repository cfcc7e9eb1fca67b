/*
 * Shows one wallpaper in a detail screen together with up to two randomly chosen favorites,
 * keeping three views in step. A horizontal header RecyclerView shows previews, bottomViewPager
 * shows one detail page per wallpaper built from a Bundle, and wallpaperViewPager shows a bottom
 * bar that cannot be swiped by hand. All three are built from the same beans list in the same
 * order, so one index means the same wallpaper in each, and syncPagers moves both pagers to a
 * given index. Glide requests pause and resume with the activity, and on destroy its memory cache
 * and WallpaperCache are cleared.
 */
package com.welrovan.theme.store

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import cache.WallpaperCache
import com.welrovan.theme.store.view.WallpaperDetailPositionBehavior
import com.welrovan.theme.store.view.WallpaperDetailScrollBehavior
import com.model.x.launcher.R
import app.io.FavoriteSync
import com.welrovan.theme.databinding.LayoutWallpaperNewDetailActivityBinding
import app.theme.feed.PreviewItemDecoration
import wallpaper.ui.WallpaperBottomBarAdapter
import detail.WallpaperItemListener
import wallpaper.ui.WallpaperPagerAdapter
import wallpaper.ui.WallpaperPreviewAdapter
import detail.WallpaperSelectListener
import prefs.MessageHandler
import app.theme2.WallpaperData
import app.store.feed.ThemePagerSnapHelper as PagerSnapHelperCompat
import app.store.feed.WallpaperPageChangeListener
import app.store.feed.WallpaperPagerTouchListener
import app.store.feed.WallpaperScrollListener
import app.launcher.tasks.WindowUtil
import app.util.CollectionUtils
import com.bumptech.glide.Glide
import java.io.Serializable
import java.lang.ref.WeakReference
import java.util.ArrayList

/**
 * The activity is the listener object for both the header preview adapter and the bottom bar
 * adapter.
 */
class WallpaperDetailPagerActivity : AppCompatActivity(), WallpaperSelectListener, WallpaperItemListener {
    private lateinit var bottomDetailAdapter: WallpaperPagerAdapter

    lateinit var binding: LayoutWallpaperNewDetailActivityBinding

    lateinit var mDisplayMetrics: DisplayMetrics
    
    lateinit var wpHeaderLayoutManager: LinearLayoutManager
    
    /**
     * Index 0 is the wallpaper passed in the intent, because it is added to beans first.
     */
    var mCurrentPage = DEFAULT_INDEX
    
    lateinit var orientationHandler: OrientationHelper
    
    private lateinit var wallpaperDetailScrollBehavior: WallpaperDetailScrollBehavior
    
    /**
     * Every adapter is built from this list, so its order defines the page indices: the opened
     * wallpaper first, then the random favorites.
     */
    lateinit var beans: ArrayList<WallpaperData>

    private val filterWallpaperData = ArrayList<WallpaperData>()

    lateinit var wpHeaderPreviewAdapter: WallpaperPreviewAdapter
    companion object {
        const val DEFAULT_INDEX = 0
    }

    val bottomHandler = MessageHandler(Looper.getMainLooper(), 1)

    val enabled = true

    /** Set while the header list is scrolled back toward its start. */
    var reverseScroll = false

    /**
     * Each pager is moved only when it is not already at pos. ViewPager2's setCurrentItem throws
     * IllegalStateException while a fake drag is running, so any fake drag is ended first.
     */
    fun syncPagers(pos: Int) {
        if (pos != binding.bottomViewPager.currentItem) {
            if (binding.bottomViewPager.isFakeDragging) binding.bottomViewPager.endFakeDrag()
            binding.bottomViewPager.setCurrentItem(pos)
        }
        if (pos != binding.wallpaperViewPager.currentItem) {
            if (binding.wallpaperViewPager.isFakeDragging) binding.wallpaperViewPager.endFakeDrag()
            binding.wallpaperViewPager.setCurrentItem(pos)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            WindowUtil.setStatusBarLight(window)
        }
        CollectionUtils.prepare(this)

        binding = DataBindingUtil.setContentView(this, R.layout.layout_wallpaper_new_detail_activity)

        // Without the "extra_bean" extra there is nothing to show, so the activity finishes and
        // returns before any lateinit field is touched. An extra of another type makes the cast
        // below throw.
        val bean = intent.extras?.get(
            "extra_bean"
        ) ?: run {

            finish(); return
        }

        mDisplayMetrics = resources.displayMetrics
        beans = arrayListOf<WallpaperData>()
        beans.add((bean as WallpaperData))

        val favoriteWallpapers = FavoriteSync.cachedWallpapers
        if (favoriteWallpapers.isNotEmpty()) {
            filterWallpaperData.addAll(favoriteWallpapers)
        }

        // Favorites are shuffled and at most two are taken: five favorites give three beans in
        // total, one gives two, and none leaves only the opened wallpaper.
        if (filterWallpaperData.isNotEmpty()) {
            beans.addAll(filterWallpaperData.shuffled().subList(0, minOf(2, filterWallpaperData.size)))
        }

        wpHeaderPreviewAdapter = WallpaperPreviewAdapter(this, beans)
        wpHeaderPreviewAdapter.listener = this
        binding.headerRecyclerView.adapter = wpHeaderPreviewAdapter
        wpHeaderLayoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.headerRecyclerView.layoutManager = wpHeaderLayoutManager
        orientationHandler = OrientationHelper.createOrientationHelper(binding.headerRecyclerView.layoutManager, RecyclerView.HORIZONTAL)
        // The snap helper makes the header settle on one preview at a time, like a pager.
        val snapHelper = PagerSnapHelperCompat()
        snapHelper.attachToRecyclerView(binding.headerRecyclerView)
        // The count check adds the decoration to this RecyclerView at most once.
        if (binding.headerRecyclerView.itemDecorationCount == 0) {
            binding.headerRecyclerView.addItemDecoration(PreviewItemDecoration())
        }

        binding.headerRecyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        binding.bottomViewPager.overScrollMode = View.OVER_SCROLL_NEVER
        // Swipes are turned off here, so this pager moves only when code sets its item.
        binding.wallpaperViewPager.isUserInputEnabled = false
        // ViewPager2 scrolls through an inner RecyclerView at child 0, and the over-scroll setting
        // on bottomViewPager itself does not reach it, so it is set there too.
        binding.bottomViewPager.getChildAt(0).also {
            if (it is RecyclerView) {
                it.overScrollMode = View.OVER_SCROLL_NEVER
            }
        }



        // The header's top padding grows by the toolbar height, its status-bar margin and the
        // divider height, so its content starts below the toolbar area.
        val topReplacementHeight = resources.getDimensionPixelOffset(R.dimen.toolbar_height) + resources.getDimensionPixelOffset(R.dimen.toolbar_margin_status_bar) + resources.getDimensionPixelOffset(R.dimen.divider_background_height)
        val headerPreviewRecyclerView = binding.headerRecyclerView
        headerPreviewRecyclerView.setPadding(
            headerPreviewRecyclerView.paddingLeft,
            headerPreviewRecyclerView.paddingTop + topReplacementHeight,
            headerPreviewRecyclerView.paddingRight,
            headerPreviewRecyclerView.paddingBottom
        )


        // The header's CoordinatorLayout behavior gets only a weak reference to bottomViewPager,
        // so it can reach the pager without keeping it alive.
        val scrollBehavior = WallpaperDetailScrollBehavior(this, null)
        scrollBehavior.viewPagerWeak = WeakReference(binding.bottomViewPager)
        wallpaperDetailScrollBehavior = scrollBehavior

        val previewLayoutParams = CoordinatorLayout.LayoutParams(binding.headerRecyclerView.layoutParams)
        previewLayoutParams.behavior = wallpaperDetailScrollBehavior
        binding.headerRecyclerView.layoutParams = previewLayoutParams
        // The detail pager gets a fixed height of window height minus toolbar height: for example,
        // a 2000 px window with a 150 px toolbar gives 1850 px.
        val detail = CoordinatorLayout.LayoutParams(binding.bottomViewPager.layoutParams)

        val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager

        val windowSize = Point()
        @Suppress("DEPRECATION")
        windowManager.defaultDisplay.getSize(windowSize)
        detail.height = windowSize.y - resources.getDimensionPixelOffset(R.dimen.toolbar_height)

        detail.behavior = WallpaperDetailPositionBehavior()
        binding.bottomViewPager.layoutParams = detail

        // Each detail page receives its wallpaper in a Bundle under "wallpaper_data"; the cast
        // requires WallpaperData to be Serializable.
        val beanList = ArrayList<Bundle>()
        for (i in beans.indices) {
            val args = Bundle()
            args.putSerializable("wallpaper_data", beans[i] as Serializable)
            beanList.add(args)
        }
        bottomDetailAdapter = WallpaperPagerAdapter(this, beanList)
        binding.bottomViewPager.adapter = bottomDetailAdapter
        binding.headerRecyclerView.addOnScrollListener(WallpaperScrollListener(this))
        // A limit of 1 keeps the page on each side of the current one built in both pagers.
        binding.bottomViewPager.offscreenPageLimit = 1
        binding.wallpaperViewPager.offscreenPageLimit = 1
        binding.bottomViewPager.registerOnPageChangeCallback(WallpaperPageChangeListener(this))
        binding.headerRecyclerView.setOnTouchListener(WallpaperPagerTouchListener(this))

        val bottomBarBannerAdapter = WallpaperBottomBarAdapter(this, beans)
        binding.wallpaperViewPager.adapter = bottomBarBannerAdapter
        bottomBarBannerAdapter.listener = this


        
    }

    override fun onDestroy() {
        super.onDestroy()
        Glide.get(this).clearMemory()
        WallpaperCache.cache.clear()
    }

    override fun onPause() {
        super.onPause()

        Glide.with(this).pauseRequests()
    }

    override fun onResume() {
        super.onResume()

        Glide.with(this).resumeRequests()
    }
}
