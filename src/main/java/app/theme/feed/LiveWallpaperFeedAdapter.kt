/*
 * Adapts a LiveWallpaperFeedView's item list into a two-column grid of wallpaper cards followed by
 * one trailing "more" cell. The adapter builds its own GridLayoutManager, span lookup and spacing
 * decoration from the same view, and exposes them as fields. Each card shows a thumbnail, a title,
 * a like count and a badge. Its like icon and preview get click listeners that hold this adapter
 * and the bound position. The feed view must not be null, since the constructor dereferences it.
 */
package app.theme.feed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.listeners.AppUtils
import app.listeners.DataParser
import app.ui.OkClickListener
import app.widget.WidgetClickListener
import com.bumptech.glide.Glide
import com.welrovan.theme.databinding.ThemeLatestViewItemBinding
import com.welrovan.theme.databinding.ThemeMoreItemBinding
import com.welrovan.theme.store.view.LiveWallpaperFeedView
import com.liveeffectlib.wallpaper.WallpaperItem
import com.model.x.launcher.R

class LiveWallpaperFeedAdapter(val feedView: LiveWallpaperFeedView?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder?>() {
    /**
     * View type of the trailing "more" cell. Wallpaper cards use type 0.
     */
    val moreViewType = 1
    val layoutManager: GridLayoutManager = GridLayoutManager(feedView!!.context, 2)
    val decoration: LiveWallpaperSpacingDecoration = LiveWallpaperSpacingDecoration(feedView)
    init {
        layoutManager.spanSizeLookup = LiveFeedSpanLookup(feedView)
    }

    override fun getItemCount(): Int {
        // The "more" cell is only added when there are items. For example, 5 items give a count of
        // 6, with position 5 being the "more" cell, and 0 items give a count of 0.
        return if (feedView!!.items.size == 0) 0 else 1 + feedView.items.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == feedView!!.items.size) {
            moreViewType
        } else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = holder as WallpaperBindingHolder
        // The view type is recomputed from the position here rather than read from the holder.
        val viewType = getItemViewType(position)
        val binding = item.binding
        val feedView = this.feedView
        if (viewType == 0) {
            val itemBinding = binding as ThemeLatestViewItemBinding
            val layoutParams = item.itemView.layoutParams
            // Assumes every non-trailing entry in the feed view's items is a WallpaperItem. Any
            // other type throws ClassCastException.
            val feedItem = feedView!!.items[position] as WallpaperItem
            Glide.with(feedView.context).load(feedItem.thumbnailUrl)
                .apply(feedView.placeholderOptions).into(itemBinding.preview)
            val liked = DataParser.isLiked(feedView.context, feedItem.name)
            // The stored love count leaves out the user's own like. A liked item therefore shows
            // one more than loveCount, which matches what the like listener writes.
            val loves = if (liked) feedItem.loveCount + 1 else feedItem.loveCount
            itemBinding.title.text = (feedItem.name)
            itemBinding.likeCount.text = (loves.toString() + "")
            itemBinding.likeIcon.setImageResource(if (liked) R.drawable.ic_love_selected else R.drawable.ic_love)
            // The badge is hidden only when the reward was skipped and this item needs no reward.
            // In every other case it is shown.
            val tip_ad = if (AppUtils.rewardSkipped && !feedItem.needReward) View.INVISIBLE else View.VISIBLE
            itemBinding.badge.visibility = tip_ad
            itemBinding.likeArea.visibility = View.VISIBLE
            // The listener captures this bind's position, so that it can refresh this row after a
            // toggle.
            val likeListener: View.OnClickListener = LiveWallpaperLoveClickListener(
                feedView,
                feedItem,
                itemBinding,
                this,
                position
            )
            itemBinding.likeIcon.setOnClickListener(likeListener)
            itemBinding.preview.setOnClickListener(WidgetClickListener(2, feedView, feedItem))
        } else {
            // Non-zero view types are bound as the "more" cell, whose button gets an
            // OkClickListener with code 4.
            val moreBinding = binding as ThemeMoreItemBinding?
            val moreViewListener: View.OnClickListener = OkClickListener(feedView!!, 4)
            moreBinding!!.moreButton.setOnClickListener(moreViewListener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val feedView = this.feedView
        val holder: WallpaperBindingHolder
        // Type 0 inflates a wallpaper card. Any other type inflates the "more" layout. Both are
        // wrapped in the same holder class.
        if (viewType == 0) {
            val binding = DataBindingUtil
                .inflate<ThemeLatestViewItemBinding>(
                    LayoutInflater.from(feedView!!.context),
                    R.layout.theme_latest_view_item,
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
