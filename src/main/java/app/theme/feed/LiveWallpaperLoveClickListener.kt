/*
 * Toggles the like state of one live wallpaper when its heart is tapped. It flips the stored like
 * flag, writes the new count text and stored count, and tells PreviewActivity about the new state.
 * It then asks the adapter to rebind the row and sets the icon and favorite entry to match. All
 * nullable constructor arguments except the adapter must be non-null by click time.
 */
package app.theme.feed

import android.view.View
import app.listeners.DataParser
import app.listeners.DefaultLauncherHelper
import com.welrovan.theme.databinding.ThemeLatestViewItemBinding
import com.liveeffectlib.preview.PreviewActivity
import com.liveeffectlib.wallpaper.WallpaperItem
import com.welrovan.theme.store.view.LiveWallpaperFeedView
import com.model.x.launcher.R

class LiveWallpaperLoveClickListener(
    private val feedView: LiveWallpaperFeedView?,
    private val item: WallpaperItem?,
    private val binding: ThemeLatestViewItemBinding?,
    private val adapter: LiveWallpaperFeedAdapter,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        val loved = !DataParser.isLiked(feedView!!.context, item!!.name)
        DataParser.setLiked(feedView.context, item.name, loved)
        // The displayed count is the base loveCount plus one when liked, while the stored count
        // below is always the unchanged base loveCount.
        val love = (if (loved) item.loveCount + 1 else item.loveCount).toString() + ""
        binding!!.likeCount.text = love
        DataParser.setLikeCount(feedView.context, item.loveCount, item.name)
        PreviewActivity.updateLikeState(feedView.context, item, loved)
        // The rebind re-reads the like state from DataParser, so the flag has to be stored before
        // this call.
        adapter.notifyItemChanged(position)
        if (loved) {
            binding.likeIcon
                .setImageResource(R.drawable.ic_love_selected)
            DefaultLauncherHelper.addFavorite(feedView.context, item)
        } else {
            binding.likeIcon.setImageResource(R.drawable.ic_love)
            DefaultLauncherHelper.removeFavorite(feedView.context, item)
        }
    }
}
