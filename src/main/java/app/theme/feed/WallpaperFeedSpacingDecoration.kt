/*
 * Sets the spacing around each wallpaper card in a two-column grid, using the feed view's
 * itemPadding. Even positions get the full padding on the left and odd positions on the right. The
 * inner edges each get half, so adjacent cards are one full padding apart and rows are separated
 * by half above and half below.
 */
package app.theme.feed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.welrovan.theme.store.view.WallpaperFeedView

class WallpaperFeedSpacingDecoration(val feedView: WallpaperFeedView?) :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        // The trailing "more" item gets no spacing; the first row gets no top inset.
        if (position != feedView!!.items.size) {
            val spacing = feedView.itemPadding
            val halfSpace = spacing / 2
            if (position % 2 == 0) {
                // outRect[l, t, r] = b sets left, top, right and bottom. With a padding of 16 and
                // spanCount 2, position 1 gets (8, 0, 16, 8) and position 2 gets (16, 8, 8, 8).
                outRect[spacing, if (position >= feedView.spanCount) halfSpace else 0, halfSpace] =
                    halfSpace
            } else {
                outRect[halfSpace, if (position >= feedView.spanCount) halfSpace else 0, spacing] =
                    halfSpace
            }
        }
    }
}
