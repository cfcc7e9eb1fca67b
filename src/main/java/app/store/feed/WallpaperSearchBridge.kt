/*
 * RecyclerView adapter for activity.filteredThemes, with its own two-column GridLayoutManager and
 * spacing decoration. Each bound row loads the preview with Glide or clears it, and shows the
 * prime badge, name, like count and liked icon, looked up by package name through ThemeUtils.
 * LikeClickListener goes on the like area and ThemeClickListener on the whole row.
 */
package app.store.feed

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.drawable.PlaceholderDrawable
import app.theme.ThemeUtils
import app.theme.feed.FeedBindingHolder
import app.theme.feed.LikeClickListener
import app.widget.ThemeClickListener
import com.bumptech.glide.Glide
import com.model.x.launcher.R
import com.welrovan.theme.databinding.ThemeLatestViewItemBinding
import com.welrovan.theme.store.ThemeSearchMainActivity

/**
 * The themes found by the search screen, two per row; a tap opens the theme and the heart likes
 * it.
 */
class WallpaperSearchBridge(val activity: ThemeSearchMainActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val layoutManager: GridLayoutManager = GridLayoutManager(activity, 2).apply {
        // Span sizes per position come from SearchSpanSizeLookup.
        spanSizeLookup = SearchSpanSizeLookup(activity)
    }

    val itemDecoration = object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            val gap = activity.listPaddingStartEnd
            val half = gap / 2
            val top = if (position < 2) 0 else half
            // Even positions are treated as the left column. With a gap of 16, position 0 gets 16,
            // 0, 8, 8 and position 3 gets 8, 8, 16, 8. The two halves meet as a full 16 in the
            // middle, matching the outer edges. The first two positions get no top offset.
            if (position % 2 == 0) outRect.set(gap, top, half, half) else outRect.set(half, top, gap, half)
        }
    }

    /**
     * The count is read from the activity on each call, so it follows whatever filteredThemes
     * holds.
     */
    override fun getItemCount(): Int = activity.filteredThemes.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<ThemeLatestViewItemBinding>(
            LayoutInflater.from(activity), R.layout.theme_latest_view_item, parent, false
        )!!
        return FeedBindingHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = (holder as FeedBindingHolder).binding as ThemeLatestViewItemBinding
        val themeInfo = activity.filteredThemes[position]
        if (themeInfo.previewUrl != null) {
            Glide.with(activity).load(themeInfo.previewUrl)
                .placeholder(PlaceholderDrawable(binding.preview)).into(binding.preview)
        } else {
            // Clearing stops a recycled holder from showing an earlier theme's picture. This
            // branch sets no placeholder.
            Glide.with(activity).clear(binding.preview)
        }
        binding.badge.visibility = if (themeInfo.isPrime) View.VISIBLE else View.GONE
        binding.title.text = themeInfo.themeName
        binding.likeCount.text =
            ThemeUtils.getLikeNum(activity, themeInfo.likeCount, themeInfo.packageName).toString()
        binding.likeIcon.setImageResource(
            if (ThemeUtils.isLiked(activity, themeInfo.packageName)) R.drawable.ic_love_selected else R.drawable.ic_love
        )
        // The listener receives the binding, so it can update this row's count and icon directly.
        binding.likeArea.setOnClickListener(LikeClickListener(this, themeInfo, 1, binding))
        // The codes 1 and 3 are passed to the listeners as they stand.
        binding.root.setOnClickListener(ThemeClickListener(3, this, themeInfo))
    }
}
