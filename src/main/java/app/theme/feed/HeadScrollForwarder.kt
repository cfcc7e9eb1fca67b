/*
 * Runs HeightTrackingScrollListener's own scroll handling first, then passes each scroll event on
 * to the listener that a CustomRecyclerView held when this object was built.
 */
package app.theme.feed

import androidx.recyclerview.widget.RecyclerView
import com.welrovan.theme.store.view.CustomRecyclerView
import com.welrovan.theme.store.view.WallpaperDetailHeadBehavior

class HeadScrollForwarder(
    val behavior: WallpaperDetailHeadBehavior,
    val recyclerView: RecyclerView
) : HeightTrackingScrollListener() {
    var scrollListener: RecyclerView.OnScrollListener? = null

    init {
        // The listener is read once here, so a later replacement is not seen; for any other
        // RecyclerView it stays null and nothing is forwarded.
        if (recyclerView is CustomRecyclerView) {
            this.scrollListener = recyclerView.scrollListener
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        this.scrollListener?.onScrollStateChanged(recyclerView, newState)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        this.scrollListener?.onScrolled(recyclerView, dx, dy)
    }
}
