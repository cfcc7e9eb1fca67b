package app.store.feed

import android.view.View
import app.io.FavoriteSync
import app.theme2.WallpaperData
import com.welrovan.theme.databinding.WallpaperFeedItemViewBinding
import com.welrovan.theme.store.ThemeSearchMainActivity
import com.model.x.launcher.R

class LikeClickListener(
    val bean: WallpaperData,
    val binding: WallpaperFeedItemViewBinding,
    val owner: ThemeSearchAdapter
) : View.OnClickListener {
    /**
     * Updates the icon, the stored favorite and the count on screen in one step, and flips
     * bean.isLike afterwards, so the branch runs on the state before the tap.
     */
    override fun onClick(v: View) {
        val currentLiked = bean.isLike
        val ivLike = binding.likeIcon
        val context: ThemeSearchMainActivity = owner.context
        if (currentLiked) {
            ivLike.setImageResource(R.drawable.ic_love)
            FavoriteSync.removeFavorite(context, bean)
            FavoriteSync.setFavorite(context, bean.name, false)
            // The count is changed only in memory, so it can drift from the server value until the
            // data is loaded again.
            bean.likeNum -=  1
        } else {
            ivLike.setImageResource(R.drawable.ic_love_selected)
            FavoriteSync.addFavorite(context, bean)
            FavoriteSync.setFavorite(context, bean.name, true)
            bean.likeNum +=  1
        }
        bean.isLike = !bean.isLike
        binding.likeCount.text = bean.likeNum.toString()
    }
}
