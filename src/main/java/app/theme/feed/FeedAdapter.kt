/*
 * Feeds a two-column grid of theme cards from the feed view's item list, with one extra "more"
 * cell after the last theme. Each card loads its preview with Glide and shows a prime badge. It
 * also reconciles the shown like count with the stored one and wires the like area to
 * FavoriteClickListener and the card to ThemeClickListener. The adapter also creates the grid's
 * layout manager, span lookup and spacing decoration.
 */
package app.theme.feed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.drawable.PlaceholderDrawable
import app.theme.ThemeUtils
import app.ui.ActionClickListener
import app.widget.ThemeClickListener
import com.bumptech.glide.Glide
import com.welrovan.theme.databinding.ThemeLatestViewItemBinding
import com.welrovan.theme.databinding.ThemeMoreItemBinding
import com.welrovan.theme.store.view.ThemeFeedView
import com.model.x.launcher.R

class FeedAdapter(val feed: ThemeFeedView) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View type of the trailing more cell; theme cards use type 0.
     */
    val moreViewType = 1
    /**
     * Two spans per row.
     */
    val layoutManager: GridLayoutManager = GridLayoutManager(feed.context, 2)
    val spacing: FeedGridSpacing = FeedGridSpacing(feed)

    init {
        this.layoutManager.spanSizeLookup = FeedSpanSizeLookup(feed)
    }

    override fun getItemCount(): Int {
        // An empty list shows nothing, not even the more cell; otherwise one extra row follows the
        // items, so 4 themes give 5 rows with the more cell at position 4.
        return if (feed.items.size == 0) 0 else feed.items.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // Only the position just past the last item is the more cell.
        if (position == feed.items.size) {
            return moreViewType
        }
        return 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            FeedBindingHolder(
                DataBindingUtil.inflate<ThemeLatestViewItemBinding>(
                    LayoutInflater.from(feed.context),
                    R.layout.theme_latest_view_item,
                    parent,
                    false
                )
            )
        } else {
            FeedBindingHolder(
                DataBindingUtil.inflate<ThemeMoreItemBinding>(
                    LayoutInflater.from(feed.context),
                    R.layout.theme_more_item,
                    parent,
                    false
                )
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Both view types share FeedBindingHolder, so the binding is cast back to the layout that
        // the view type selected in onCreateViewHolder.
        val binding = (holder as FeedBindingHolder).binding
        val itemViewType = getItemViewType(position)
        if (itemViewType == 0) {
            val latestItem = binding as ThemeLatestViewItemBinding
            holder.itemView.layoutParams
            val themeInfo = this.feed.items[position]
            // Without a preview url no load is started and any previous image is cleared.
            if (themeInfo.previewUrl != null) {
                val ivPreview = latestItem.preview
                Glide.with(this.feed.context).load(themeInfo.previewUrl)
                    .placeholder(PlaceholderDrawable(
                        ivPreview
                    ))
                    .into(ivPreview)
            } else {
                Glide.with(this.feed.context).clear(latestItem.preview)
            }
            latestItem.badge.visibility = if (themeInfo.isPrime) View.VISIBLE else View.GONE
            val likeNum =
                ThemeUtils.getLikeNum(this.feed.context, themeInfo.likeCount, themeInfo.packageName)
            // Worked cases with a bean count of 10: a stored 10 or 11 is shown as is, while a
            // stored 13 or 9 is overwritten with 10 and 10 is shown.
            var i2 = themeInfo.likeCount
            // A stored count that drifted more than one above the bean's count is reset to the bean's count
            if (likeNum - i2 != 0 && likeNum - i2 != 1) {
                ThemeUtils.setLikeNum(this.feed.context, themeInfo.likeCount, themeInfo.packageName)
            } else {
                i2 = likeNum
            }
            latestItem.likeCount.text = i2.toString()
            // Both the selected state and the drawable follow the stored liked flag, not the
            // bean's liked field.
            val isLiked = ThemeUtils.isLiked(this.feed.context, themeInfo.packageName)
            latestItem.likeIcon.isSelected = isLiked
            latestItem.likeIcon.setImageResource(
                if (ThemeUtils.isLiked(
                        this.feed.context,
                        themeInfo.packageName
                    )
                ) R.drawable.ic_love_selected else R.drawable.ic_love
            )
            latestItem.title.text = themeInfo.packageName
            // Kind 0 makes FavoriteClickListener read its Context from the feed view.
            latestItem.likeArea.setOnClickListener(
                FavoriteClickListener(
                    feed,
                    themeInfo,
                    latestItem,
                    0
                )
            )
            latestItem.root.setOnClickListener(ThemeClickListener(1, feed, themeInfo))
            // Everything after this return serves only the more cell, whose button gets an
            // ActionClickListener.
            return
        }
        (binding as ThemeMoreItemBinding).moreButton.setOnClickListener(
            ActionClickListener(
                feed,
                5
            )
        )
    }
}
