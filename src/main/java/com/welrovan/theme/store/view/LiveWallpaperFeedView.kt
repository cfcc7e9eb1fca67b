/*
 * Hosts a feed of live wallpapers inside a tab. The inflated list takes its layout manager and
 * item decoration from the adapter. onStart launches a load on the IO dispatcher and hands
 * completion to a FeedCallback. The view is its own CoroutineScope backed by a MainScope, so
 * launched work belongs to that scope's job.
 */
package com.welrovan.theme.store.view

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.request.RequestOptions
import com.welrovan.theme.store.TabView
import com.model.x.launcher.R
import com.welrovan.theme.databinding.ThemeFeedViewBinding as ThemeFeedBinding
import app.drawable.PlaceholderDrawable
import app.theme.feed.FeedCallback
import app.theme.feed.LiveWallpaperFeedAdapter
import app.theme.feed.LiveWallpaperLoadCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class LiveWallpaperFeedView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyle: Int = 0
) : TabView(context, attrs, defStyle), CoroutineScope {

    private val mainScope = MainScope()

    @JvmField
    val items = ArrayList<Any>()

    @JvmField
    val pendingItems = ArrayList<Any>()

    /**
     * It is initialised before the init block runs, so the list can be wired to it there.
     */
    @JvmField
    val adapter: LiveWallpaperFeedAdapter = LiveWallpaperFeedAdapter(this@LiveWallpaperFeedView)

    val paddingStartEnd: Int
    val spanCount = 2
    val placeholderOptions: RequestOptions

    init {
        val binding = DataBindingUtil.inflate<ThemeFeedBinding>(
            LayoutInflater.from(context),
            R.layout.theme_feed_view, this, true
        )
        // The dimension is truncated to whole pixels; for example, 12.75 becomes 12.
        paddingStartEnd = context.resources.getDimension(R.dimen.theme_item_list_padding_start_end).toInt()
        binding.list.apply {
            adapter = this@LiveWallpaperFeedView.adapter
            layoutManager = this@LiveWallpaperFeedView.adapter.layoutManager
            addItemDecoration(this@LiveWallpaperFeedView.adapter.decoration)
        }

        val d = PlaceholderDrawable(context)
        // Glide options that show a PlaceholderDrawable while an image loads.
        placeholderOptions = RequestOptions().placeholder(d)
    }

    /**
     * Nothing is set up here; loading starts in onStart.
     */
    override fun onCreate(bundle: Bundle?) {
    }

    /** Shows the items a load has put in the list. */
    fun showLoadedItems() {
        adapter.notifyDataSetChanged()
    }

    override fun onStart() {
        // The completion handler is called whether the job finishes normally, fails or is
        // cancelled.
        launch(Dispatchers.IO, block = LiveWallpaperLoadCoroutine(this, null) as suspend CoroutineScope.() -> Unit)
            .invokeOnCompletion(FeedCallback(this, 0))
    }

    override val coroutineContext: CoroutineContext
        get() = mainScope.coroutineContext
}
