/*
 * Tracks the feed's total vertical scroll and shows the floating button only while that total is
 * exactly zero, hiding it (View.GONE) otherwise.
 */
package app.theme.feed

import androidx.recyclerview.widget.RecyclerView
import com.welrovan.theme.store.view.ThemeFeedView

class FeedScrollListener(val feed: ThemeFeedView) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        this.feed.scrollDy += dy
        val visibility = if (feed.scrollDy == 0) 0 else 8
        this.feed.floatingButton.visibility = visibility
    }
}
