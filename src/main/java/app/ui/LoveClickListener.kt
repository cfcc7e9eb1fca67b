/*
 * Toggles one feed card's favorite state when its heart is tapped. It swaps the icon, then updates
 * both the stored favorite entry and the per-name flag through FavoriteSync.
 */
package app.ui

import android.view.View
import app.io.FavoriteSync
import app.theme2.WallpaperData
import com.welrovan.theme.databinding.WallpaperFeedItemViewBinding
import com.model.x.launcher.R

class LoveClickListener(private val bean: WallpaperData, private val binding: WallpaperFeedItemViewBinding, private val owner: WallpaperDetailFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        if (bean.isLike) {
            binding.likeIcon.setImageResource(R.drawable.ic_love)
            FavoriteSync.removeFavorite(owner.context, bean)
            FavoriteSync.setFavorite(owner.context, bean.name, false)
        } else {
            binding.likeIcon.setImageResource(R.drawable.ic_love_selected)
            FavoriteSync.addFavorite(owner.context, bean)
            FavoriteSync.setFavorite(owner.context, bean.name, true)
        }
        // The flip comes last so that the branch above reads the state from before the tap. The
        // feed adapter re-reads this flag from FavoriteSync on every bind.
        bean.isLike = !bean.isLike
    }
}
