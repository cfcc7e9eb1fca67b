/*
 * Binds the wallpaper detail fragment's items list to a staggered grid of feed cards, each showing
 * like count, a badge when isPrime is set, and a Glide-loaded thumbnail. A thumbnail tap opens the
 * wallpaper, and a heart tap goes to LoveClickListener. The list is read straight from the
 * fragment, so items appended elsewhere, such as by FilterFeedCoroutine, appear only after this
 * adapter is notified.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.drawable.PlaceholderDrawable
import app.io.FavoriteSync
import app.theme2.WallpaperData
import com.bumptech.glide.Glide
import app.listeners.DataParser
import com.welrovan.theme.databinding.WallpaperFeedItemViewBinding
import com.model.x.launcher.R

class WallpaperFeedAdapter(private val fragment: WallpaperDetailFragment) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return fragment.items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as BindingViewHolder
        val fp = fragment
        val bean = fp.items[position]
        val binding = holder.binding as WallpaperFeedItemViewBinding
        binding.likeCount.text = bean.likeNum.toString()
        binding.badge.visibility = if (bean.isPrime) View.VISIBLE else View.GONE
        if (bean.thumbUri.isNotEmpty()) {
            // The !! throws if the fragment has lost its context while a card is being bound.
            val context = fp.context!!
            Glide.with(context).load(bean.thumbUri)
                .placeholder(PlaceholderDrawable(binding.thumbnail)).into(binding.thumbnail)
        }
        // Existing params are wrapped in StaggeredGridLayoutManager's own type, which that layout
        // manager expects on its children. Without any params, the card falls back to match_parent
        // in both directions.
        val layoutParams = binding.root.layoutParams
        binding.root.setLayoutParams(
            if (layoutParams != null) StaggeredGridLayoutManager.LayoutParams(layoutParams)
            else StaggeredGridLayoutManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            ))
        binding.thumbnail.setOnClickListener { DataParser.openWallpaper(fp.requireContext(), bean) }
        // Refreshed from FavoriteSync on every bind, so the heart shows the stored state and
        // LoveClickListener starts from it.
        bean.isLike = FavoriteSync.isFavorite(fp.context, bean.name)
        binding.likeIcon.setImageResource(
            if (bean.isLike) R.drawable.ic_love_selected
            else R.drawable.ic_love
        )
        // A new listener on each bind ties the heart to the item and binding of this position.
        binding.likeIcon.setOnClickListener(LoveClickListener(bean, binding, fp))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(fragment.context),
            R.layout.wallpaper_feed_item_view,
            parent,
            false
        ) as WallpaperFeedItemViewBinding

        return BindingViewHolder(binding)
    }
}
