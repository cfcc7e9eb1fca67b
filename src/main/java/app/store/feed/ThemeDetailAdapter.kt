/*
 * Binds each entry of activity.themeList to a card showing its preview image, a prime badge, a
 * like count, a like icon and a title. The list is read from the activity on every call, so
 * changes to it show up once the adapter is notified. The adapter also creates a two-span
 * GridLayoutManager and the spacing decoration, and both read the same list. Click listeners are
 * built anew on each bind with the current entry.
 */
package app.store.feed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welrovan.theme.databinding.ThemeLatestViewItemBinding
import app.drawable.PlaceholderDrawable
import app.theme.ThemeUtils
import app.theme.feed.FavoriteClickListener
import app.widget.ThemeClickListener
import com.bumptech.glide.Glide
import com.welrovan.theme.store.ThemeDetailActivity
import com.model.x.launcher.R

class ThemeDetailAdapter(val activity: ThemeDetailActivity, val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val layoutManager = GridLayoutManager(context, 2)

    val decoration = GridSpacingDecoration(activity, this)

    override fun getItemCount(): Int {
        return activity.themeList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        val binding =
            DataBindingUtil.inflate<ThemeLatestViewItemBinding>(inflater, R.layout.theme_latest_view_item, parent, false)
        // The `!!` throws if DataBindingUtil returns no binding for the layout.
        return BindingItemHolder(binding!!)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Both casts assume that every holder came from onCreateViewHolder above.
        val view = holder as BindingItemHolder
        val binding = view.binding as ThemeLatestViewItemBinding
        view.itemView.layoutParams
        val themeInfo = activity.themeList[position]
        if (themeInfo.previewUrl != null) {
            // Items without an image URL skip loading and clear any previous item's image.
            Glide.with(activity).load(themeInfo.previewUrl).placeholder(PlaceholderDrawable(binding.preview)).into(binding.preview)
        } else {
            Glide.with(activity).clear(binding.preview)
        }
        binding.badge.visibility = if (themeInfo.isPrime) View.VISIBLE else View.GONE

        val originCount = themeInfo.likeCount
        var count = ThemeUtils.getLikeNum(context, themeInfo.likeCount, themeInfo.themeName)
        // a stored count that drifted from the theme's own count is reset to it
        if (count - originCount != 0 && count - originCount != 1) {
            // Only a difference of 0 or 1 is kept. If the theme's count is 10, a stored 11 shows
            // 11, while a stored 13 leads to setLikeNum being called with 10 and 10 being shown.
            ThemeUtils.setLikeNum(context, themeInfo.likeCount, themeInfo.themeName)
            count = originCount
        }
        binding.likeCount.text = count.toString()
        val likeSelected = ThemeUtils.isLiked(context, themeInfo.themeName)
        binding.likeIcon.isSelected = likeSelected
        // The selected state and the icon both come from isLiked, so they always agree for the
        // bound theme.
        binding.likeIcon.setImageResource(if (ThemeUtils.isLiked(context, themeInfo.themeName)) R.drawable.ic_love_selected else R.drawable.ic_love)
        binding.title.text = themeInfo.themeName
        // A new listener object is created on every bind, so a recycled card never keeps the
        // listener of the item it showed before.
        binding.likeArea.setOnClickListener(FavoriteClickListener(this, themeInfo, binding, 1))
        binding.root.setOnClickListener(ThemeClickListener(2, this, themeInfo))
    }
}
