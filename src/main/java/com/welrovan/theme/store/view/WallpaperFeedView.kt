/*
 * Shows a two-column wallpaper feed as a tab view. Its refresh and reload coroutines are launched
 * from its MainScope onto Dispatchers.IO, and each one ends in a FeedCallback that is given the
 * view. loadWallpapers builds a new list from the wallpaper config, then swaps it into items under
 * a lock on that list. showLoadedItems tells the adapter the data changed. onCreate starts the
 * first load, and refresh starts a reload.
 */
package com.welrovan.theme.store.view

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import com.welrovan.theme.store.TabView
import com.model.x.launcher.R
import com.welrovan.theme.databinding.ThemeFeedViewBinding as ThemeFeedBinding
import app.theme.feed.FeedCallback
import app.theme.feed.MixedItemComparator
import app.theme.feed.WallpaperFeedAdapter
import app.theme.feed.WallpaperRefreshCoroutine
import app.theme.feed.WallpaperReloadCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import app.theme2.WallpaperData
import app.io.FavoriteSync
import kotlin.coroutines.CoroutineContext

class WallpaperFeedView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = DEFAULT_VALUE) : TabView(context, attrs, defStyleAttr), CoroutineScope {
    val scope = MainScope()
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext
    @JvmField
    val items: ArrayList<WallpaperData> = ArrayList<WallpaperData>()
    @JvmField
    val adapter: WallpaperFeedAdapter = WallpaperFeedAdapter(this)
    val spanCount: Int = 2
    val binding: ThemeFeedBinding
    val itemPadding: Int

    init {
        val inflater = LayoutInflater.from(getContext())
        binding = DataBindingUtil.inflate<ThemeFeedBinding>(inflater, R.layout.theme_feed_view, this, true)!!
        itemPadding = getContext().resources.getDimension(R.dimen.theme_item_list_padding_start_end).toInt()
        binding.list.adapter = adapter
        binding.list.layoutManager = adapter.layoutManager
        binding.list.addItemDecoration(adapter.decoration)
    }

    override fun onCreate(bundle: Bundle?) {
        // Passing Dispatchers.IO overrides the scope's main dispatcher for this coroutine, so its
        // block runs on a background thread. FeedCallback runs when the job completes, fails or is
        // cancelled.
        launch(
            Dispatchers.IO,
            block = WallpaperRefreshCoroutine(this, null) as suspend CoroutineScope.() -> Unit
        ).invokeOnCompletion(FeedCallback(this, 1))
    }

    override fun onDestroy() {
    }

    override fun onStart() {
    }

    /** Shows the items a load has put in the list. */
    fun showLoadedItems() {
        // RecyclerView adapters must be notified on the main thread, so code running on the IO
        // coroutine has to switch back before calling this.
        adapter.notifyDataSetChanged()
    }

    override fun refresh() {
        launch(
            Dispatchers.IO,
            block = WallpaperReloadCoroutine(this, null) as suspend CoroutineScope.() -> Unit
        ).invokeOnCompletion(FeedCallback(this, 1))
    }

    companion object {
        const val DEFAULT_VALUE = 0

        @JvmStatic
        fun loadWallpapers(view: WallpaperFeedView) {
            view.context
            var tempItems = ArrayList<WallpaperData>()

            val favorites = FavoriteSync.getWallpaperConfig()
            if (favorites != null) {
                val items = FavoriteSync.parseWallpapers(favorites)
                val latestItems = ArrayList<WallpaperData>()
                val randomItems = ArrayList<WallpaperData>()
                val extraItems = ArrayList<WallpaperData>()
                for (item in items) {
                    latestItems.add(item)
                    // At most six items stay in the first group; the overflow fills a
                    // second group of six, everything else goes to the extra group
                    if (latestItems.size > 6) {
                        latestItems.sortWith(MixedItemComparator(0))
                        val latest = latestItems.removeAt(latestItems.size - 1)
                        if (randomItems.size < 6) {
                            randomItems.add(latest)
                        } else {
                            extraItems.add(latest)
                        }
                    }
                }
                tempItems.addAll(latestItems)
                tempItems.addAll(randomItems)

                // Fill up to twenty items, taking at least one extra item if there is any
                val randomCount = 20 - tempItems.size
                tempItems.addAll(extraItems.subList(0, randomCount.coerceAtLeast(1).coerceAtMost(extraItems.size)))
                tempItems.shuffle()
            }

            // The new list is built before the lock is taken, so the lock covers only the swap.
            // Readers see a consistent list only if they lock the same items object. A missing
            // config leaves items empty.
            synchronized(view.items) {
                view.items.apply {
                    clear()
                    addAll(tempItems)
                }
            }
        }
    }
}
