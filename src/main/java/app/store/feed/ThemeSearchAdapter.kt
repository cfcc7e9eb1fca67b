/*
 * Shows activity.filteredWallpapers as a two-column grid of feed cards, using one view type for
 * every row. The adapter owns its GridLayoutManager and SpacingDecoration, and the decoration
 * reads spanCount and the same list size back from it. Each bind reloads the like state from
 * FavoriteSync and then attaches a LikeClickListener. That listener edits the bean's icon, count
 * and stored favorite in place, with no rebind.
 */
package app.store.feed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.drawable.PlaceholderDrawable
import app.theme.feed.FeedBindingHolder as FeedViewHolder
import app.io.FavoriteSync
import app.theme2.WallpaperData
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.welrovan.theme.databinding.WallpaperFeedItemViewBinding
import com.welrovan.theme.store.ThemeSearchMainActivity
import com.model.x.launcher.R
import listener.actions.ActionClickListener

class ThemeSearchAdapter(val activity: ThemeSearchMainActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val context: ThemeSearchMainActivity = this.activity
    val layoutManager: GridLayoutManager = GridLayoutManager(this.activity, 2).apply {
        spanSizeLookup = SearchSpanSizeLookup2(activity)
    }
    /**
     * Must stay equal to the span count given to the layout manager, because SpacingDecoration
     * uses it to find the first row.
     */
    val spanCount: Int = 2
    val itemDecoration: SpacingDecoration = SpacingDecoration(activity, this)

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun getItemCount(): Int {
        return activity.filteredWallpapers.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binder: WallpaperFeedItemViewBinding = DataBindingUtil.inflate<WallpaperFeedItemViewBinding>(
            LayoutInflater.from(context),
            R.layout.wallpaper_feed_item_view,
            parent,
            false
        )!!
        return FeedViewHolder(binder)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as FeedViewHolder
        val bean: WallpaperData = activity.filteredWallpapers.get(position)
        val binding: WallpaperFeedItemViewBinding = holder.binding as WallpaperFeedItemViewBinding
        binding.likeCount.text = bean.likeNum.toString()
        binding.badge.setVisibility((if (bean.isPrime) View.VISIBLE else View.GONE))
        // Only a non-empty thumbnail URI starts a Glide load. The placeholder is built around the
        // thumbnail view.
        if (bean.thumbUri.isNotEmpty()) {
            (Glide.with(context)
                .load(bean.thumbUri)
                .placeholder(PlaceholderDrawable(binding.thumbnail)) as RequestBuilder<*>)
                .into(binding.thumbnail)
        }
        binding.thumbnail.setOnClickListener(ActionClickListener(3, this, bean))
        // Stored favorites override whatever isLike the bean held, so a change made elsewhere
        // shows up on the next bind.
        bean.isLike = FavoriteSync.isFavorite(context, bean.name)
        val resId = if (bean.isLike) R.drawable.ic_love_selected else R.drawable.ic_love
        binding.likeIcon.setImageResource(resId)
        binding.likeIcon.setOnClickListener(
            LikeClickListener(bean, binding, this)
        )
    }
}
