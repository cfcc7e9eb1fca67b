/*
 * Ignores the error it receives and, on the main dispatcher, asks the target feed view to show its
 * loaded items. Kind 0 casts the target to LiveWallpaperFeedView and kind 1 casts it to
 * WallpaperFeedView.
 */
package app.theme.feed

import com.welrovan.theme.store.view.LiveWallpaperFeedView
import com.welrovan.theme.store.view.WallpaperFeedView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FeedCallback(val target: Any, val kind: Int) :
    (Throwable?) -> Unit {
    override fun invoke(ex: Throwable?) {
        // Any other kind does nothing, and a target of the wrong type for its kind throws
        // ClassCastException.
        when (kind) {
            0 -> {
                val feedView = target as LiveWallpaperFeedView
                feedView.launch(Dispatchers.Main) {
                    feedView.showLoadedItems()
                }
            }

            1 -> {
                val feedView = target as WallpaperFeedView
                feedView.launch(Dispatchers.Main) {
                    feedView.showLoadedItems()
                }
            }
        }
    }
}
