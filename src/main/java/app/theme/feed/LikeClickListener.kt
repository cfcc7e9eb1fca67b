/*
 * Toggles a like from a tap for two kinds of item. Kind 0 is a wallpaper: owner is the
 * WallpaperData, item its feed item binding and binding the WallpaperFeedView, and FavoriteSync
 * updates the stored favorite list and flag. Any other kind is a theme from search: owner is the
 * WallpaperSearchBridge, item the ThemeInfo and binding the card, and the stored liked flag picks
 * the direction as in FavoriteClickListener.
 */
package app.theme.feed

import android.view.View
import android.view.animation.AnimationUtils
import app.io.FavoriteSync
import app.store.feed.WallpaperSearchBridge
import app.theme.ThemeUtils
import app.theme2.ThemeInfo
import app.theme2.WallpaperData
import app.util3.CommonUtils
import com.welrovan.theme.databinding.WallpaperFeedItemViewBinding as ItemBindingBase
import com.welrovan.theme.databinding.ThemeLatestViewItemBinding
import com.welrovan.theme.store.view.WallpaperFeedView
import com.model.x.launcher.R

class LikeClickListener(
    val owner: Any,
    val item: Any,
    val kind: Int,
    val binding: Any
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (this.kind) {
            0 -> {
                val wallpaperData = owner as WallpaperData
                val itemBindingBase = item as ItemBindingBase
                val wallpaperFeedView = binding as WallpaperFeedView
                val newCount: Int
                // Unlike the theme path, the direction comes from the object's isLike field, not
                // from a stored lookup.
                if (wallpaperData.isLike) {
                    itemBindingBase.likeIcon.setImageResource(R.drawable.ic_love)
                    FavoriteSync.removeFavorite(wallpaperFeedView.context, wallpaperData)
                    FavoriteSync.setFavorite(wallpaperFeedView.context, wallpaperData.name, false)
                    newCount = wallpaperData.likeNum - 1
                } else {
                    itemBindingBase.likeIcon.setImageResource(R.drawable.ic_love_selected)
                    FavoriteSync.addFavorite(wallpaperFeedView.context, wallpaperData)
                    FavoriteSync.setFavorite(wallpaperFeedView.context, wallpaperData.name, true)
                    newCount = wallpaperData.likeNum + 1
                }
                // Count and flag change only after the branch, so both branches work from the old
                // values: liked with 3 likes becomes unliked with 2.
                wallpaperData.likeNum = newCount
                wallpaperData.isLike = !wallpaperData.isLike
                // The wallpaper path plays no animation.
                itemBindingBase.likeCount.text = wallpaperData.likeNum.toString()
            }

            else -> {
                val searchBridge = owner as WallpaperSearchBridge
                val themeInfo = this.item as ThemeInfo
                val latestItemBinding = binding as ThemeLatestViewItemBinding
                // The bridge's activity serves as the Context for all stored-state calls and for
                // the animation.
                val context = searchBridge.activity
                val packageName = themeInfo.packageName
                val isLiked = ThemeUtils.isLiked(context, packageName)
                val likeCountView = latestItemBinding.likeCount
                val likeIcon = latestItemBinding.likeIcon
                if (!isLiked) {
                    // The count is raised before voteUp, so voteUp sees the new count; voteDown
                    // below runs before the decrement and sees the old one.
                    themeInfo.likeCount += 1
                    likeCountView.text = themeInfo.likeCount.toString()
                    ThemeUtils.voteUp(context, themeInfo)
                    ThemeUtils.setLikeNum(context, themeInfo.likeCount, packageName)
                    likeIcon.setImageResource(R.drawable.ic_love_selected)
                    themeInfo.liked = true
                    // Only liking logs an event.
                    CommonUtils.logEvent(context, "theme_click_favorite")
                    ThemeUtils.setLiked(context, themeInfo.packageName, true)
                } else {
                    ThemeUtils.voteDown(context, themeInfo)
                    themeInfo.likeCount -= 1
                    likeCountView.text = themeInfo.likeCount.toString()
                    ThemeUtils.setLikeNum(context, themeInfo.likeCount, packageName)
                    themeInfo.liked = false
                    likeIcon.setImageResource(R.drawable.ic_love)
                    ThemeUtils.setLiked(context, themeInfo.packageName, false)
                }
                // The animation plays after either direction.
                likeIcon.startAnimation(
                    AnimationUtils.loadAnimation(
                        context,
                        R.anim.like_icon_anim
                    )
                )
            }
        }
    }
}
