/*
 * Adapts a WallpaperFeedView's item list into a two-column grid of wallpaper cards followed by one
 * trailing "more" cell. The adapter builds its own GridLayoutManager, span lookup and spacing
 * decoration from the feed view. Each bind refreshes the card's like state from FavoriteSync and
 * attaches the thumbnail and like listeners. The constructor dereferences the feed view, so it
 * must not be null.
 */
package app.theme.feed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.io.FavoriteSync
import app.ui.ItemClickListener
import app.clicks.ClickDispatcher
import app.drawable.PlaceholderDrawable
import app.theme2.WallpaperData
import com.bumptech.glide.Glide
import com.welrovan.theme.databinding.ThemeMoreItemBinding
import com.welrovan.theme.databinding.WallpaperFeedItemViewBinding
import com.welrovan.theme.store.view.WallpaperFeedView
import com.model.x.launcher.R

class WallpaperFeedAdapter(val feedView: WallpaperFeedView?) : RecyclerView.Adapter<RecyclerView.ViewHolder?>() {
    val moreViewType: Int = 1
    val layoutManager: GridLayoutManager = GridLayoutManager(feedView!!.context, 2)
    val decoration: WallpaperFeedSpacingDecoration
    init {
        layoutManager.spanSizeLookup = WallpaperFeedSpanLookup(feedView)
        decoration = WallpaperFeedSpacingDecoration(feedView)
    }

    override fun getItemCount(): Int {
        // The count is read while holding the items list's monitor. getItemViewType and
        // onBindViewHolder read the list without that lock.
        synchronized(feedView!!.items) {
            // For example, 4 items give 5 rows, with the "more" cell at position 4, and an empty
            // list gives 0 rows.
            return if (feedView.items.size == 0) 0 else 1 + feedView.items.size
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == feedView!!.items.size) {
            moreViewType
        } else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = holder as WallpaperBindingHolder
        // The view type is taken from the holder, which is the type it was created with in
        // onCreateViewHolder.
        val viewType = item.itemViewType
        val binding = item.binding
        if (viewType == 0) {
            if (feedView!!.context != null) {
                val data = feedView.items[position] as WallpaperData?
                val itemBinding = binding as WallpaperFeedItemViewBinding?
                val name = data!!.likeNum.toString()
                itemBinding!!.likeCount.text = name
                // Prime items show the badge. Others hide it with GONE, so it takes no layout
                // space.
                val visibility = if (data.isPrime) View.VISIBLE else View.GONE
                itemBinding.badge.visibility = visibility
                // The image is only loaded when the thumbnail URI is non-empty.
                if (data.thumbUri.length > 0) {
                    Glide.with(feedView.context).load(data.thumbUri)
                        .placeholder(PlaceholderDrawable(itemBinding.thumbnail))
                        .into(itemBinding.thumbnail)
                }
                itemBinding.thumbnail.setOnClickListener(ItemClickListener(2, feedView, data))
                // Each bind overwrites the item's isLike with the favorite state looked up by
                // name. This keeps the icon in step with FavoriteSync rather than with a stale
                // flag.
                data.isLike = FavoriteSync.isFavorite(feedView.context, data.name)
                val resource = if (data.isLike) R.drawable.ic_love_selected else R.drawable.ic_love
                itemBinding.likeIcon.setImageResource(resource)
                itemBinding.likeIcon.setOnClickListener(
                    LikeClickListener(
                        data,
                        itemBinding,
                        0,
                        feedView
                    )
                )
            }
        } else {
            val moreBinding = binding as ThemeMoreItemBinding?
            val listener: View.OnClickListener = ClickDispatcher(feedView!!, 6)
            moreBinding!!.moreButton.setOnClickListener(listener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: WallpaperBindingHolder
        // Type 0 inflates a wallpaper card. Any other type inflates the "more" layout. Both are
        // wrapped in the same holder class.
        if (viewType == 0) {
            val binding = DataBindingUtil
                .inflate<WallpaperFeedItemViewBinding>(
                    LayoutInflater.from(feedView!!.context),
                    R.layout.wallpaper_feed_item_view,
                    parent,
                    false
                )
            holder = WallpaperBindingHolder(binding!!)
        } else {
            val binding = DataBindingUtil
                .inflate<ThemeMoreItemBinding>(
                    LayoutInflater.from(feedView!!.context),
                    R.layout.theme_more_item,
                    parent,
                    false
                )
            holder = WallpaperBindingHolder(binding!!)
        }
        return holder
    }
}
