/*
 * Toggles a theme's like state when a card's like area is tapped. It keeps the bean, the card's
 * count text and icon, the stored like count and the stored liked flag in step. The kind only
 * chooses where the Context comes from: nonzero casts the owner to ThemeDetailAdapter, zero to
 * ThemeFeedView, and both branches then run the same steps. After either toggle the like icon
 * plays the like animation.
 */
package app.theme.feed

import android.content.Context
import android.view.View
import android.view.animation.AnimationUtils
import app.theme.ThemeUtils
import app.theme2.ThemeInfo
import app.store.feed.ThemeDetailAdapter
import app.util3.CommonUtils
import com.welrovan.theme.databinding.ThemeLatestViewItemBinding
import com.welrovan.theme.store.view.ThemeFeedView
import com.model.x.launcher.R

class FavoriteClickListener(
    val owner: Any,
    val bean: ThemeInfo,
    val binding: ThemeLatestViewItemBinding,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        val context: Context
        // Any kind other than 0 is treated as the detail-adapter case, so the owner must then be a
        // ThemeDetailAdapter or the cast throws.
        if (this.kind != 0) {
            context = (this.owner as ThemeDetailAdapter).context
            val packageName = this.bean.packageName
            // Stored liked state, not bean.liked, decides the direction of the toggle.
            val liked = ThemeUtils.isLiked(context, packageName)
            val likeCountView = this.binding.likeCount
            val likeIcon = this.binding.likeIcon
            if (!liked) {
                // The count is raised before voteUp, so voteUp receives the bean already holding
                // the new count; for example 5 becomes 6, the text shows 6 and 6 is stored.
                this.bean.likeCount += 1
                likeCountView.text = this.bean.likeCount.toString()
                ThemeUtils.voteUp(context, this.bean)
                ThemeUtils.setLikeNum(context, this.bean.likeCount, packageName)
                likeIcon.setImageResource(R.drawable.ic_love_selected)
                this.bean.liked = true
                // Only the like direction logs an analytics event; unliking logs nothing.
                CommonUtils.logEvent(context, "theme_click_favorite")
                ThemeUtils.setLiked(context, this.bean.packageName, true)
            } else {
                // Unliking updates the bean, the view and the stored like count, as the like
                // path does.
                ThemeUtils.voteDown(context, this.bean)
                this.bean.likeCount -= 1
                likeCountView.text = this.bean.likeCount.toString()
                ThemeUtils.setLikeNum(context, this.bean.likeCount, packageName)
                this.bean.liked = false
                likeIcon.setImageResource(R.drawable.ic_love)
                ThemeUtils.setLiked(context, this.bean.packageName, false)
            }
        } else {
            context = (this.owner as ThemeFeedView).context
            // Same toggle as above, driven by the stored flag for this package, with the feed view
            // supplying the Context.
            val liked2 = ThemeUtils.isLiked(context, this.bean.packageName)
            val likeCountView2 = this.binding.likeCount
            val likeIcon2 = this.binding.likeIcon
            if (!liked2) {
                this.bean.likeCount += 1
                likeCountView2.text = this.bean.likeCount.toString()
                ThemeUtils.voteUp(context, this.bean)
                ThemeUtils.setLikeNum(context, this.bean.likeCount, this.bean.packageName)
                likeIcon2.setImageResource(R.drawable.ic_love_selected)
                this.bean.liked = true
                CommonUtils.logEvent(context, "theme_click_favorite")
                ThemeUtils.setLiked(context, this.bean.packageName, true)
            } else {
                // Here voteDown runs before the decrement, so it sees the bean with its old count,
                // as in the other branch.
                ThemeUtils.voteDown(context, this.bean)
                this.bean.likeCount -= 1
                likeCountView2.text = this.bean.likeCount.toString()
                ThemeUtils.setLikeNum(context, this.bean.likeCount, this.bean.packageName)
                this.bean.liked = false
                likeIcon2.setImageResource(R.drawable.ic_love)
                ThemeUtils.setLiked(context, this.bean.packageName, false)
            }
        }
        // Runs after either branch on either path, so every tap animates the icon whichever
        // direction the toggle took.
        this.binding.likeIcon.startAnimation(
            AnimationUtils.loadAnimation(
                context,
                R.anim.like_icon_anim
            )
        )
    }
}
