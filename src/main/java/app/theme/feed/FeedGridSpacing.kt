/*
 * Adds grid gaps around theme cards. The outer side of each card gets the full padding, the inner
 * side and bottom get half of it, and cards after the first row get a half gap on top. The more
 * cell gets no offset.
 */
package app.theme.feed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.welrovan.theme.store.view.ThemeFeedView

class FeedGridSpacing(val feed: ThemeFeedView) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val childAdapterPosition = parent.getChildAdapterPosition(view)
        if (childAdapterPosition != this.feed.items.size) {
            val gap = this.feed.itemPadding
            val half = gap / 2
            // The column is chosen by parity: with padding 16 and spanCount 2, position 0 gets
            // (16, 0, 8, 8) and position 3 gets (8, 8, 16, 8).
            val position = if (childAdapterPosition % 2 == 0) {
                val top = if (childAdapterPosition >= this.feed.spanCount) half else 0
                outRect.set(gap, top, half, half)
                return
            } else {
                if (childAdapterPosition >= this.feed.spanCount) half else 0
            }
            outRect.set(half, position, gap, half)
        }
    }
}
