/*
 * Redraws every feed row when called, ignoring whether a throwable was passed.
 */
package app.theme.feed

import com.welrovan.theme.store.view.ThemeFeedView

class FeedRefreshCallback(val feed: ThemeFeedView) : (Throwable?) -> Unit {
    override fun invoke(obj: Throwable?) {
        this.feed.adapter.notifyDataSetChanged()
    }
}
