/*
 * Sets the spacing around each wallpaper card in a two-column live wallpaper grid. Even positions
 * get the full spacing on the left and odd positions on the right. The inner edges each get half
 * the spacing, so neighbouring cards are one full spacing apart.
 */
package app.theme.feed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.welrovan.theme.store.view.LiveWallpaperFeedView

class LiveWallpaperSpacingDecoration(val feedView: LiveWallpaperFeedView?) :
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
            val spacing = feedView.paddingStartEnd
            val halfSpace = spacing / 2
            if (position % 2 == 0) {
                // outRect[l, t, r] = b sets left, top, right and bottom. With a spacing of 20 and
                // spanCount 2, position 0 gets (20, 0, 10, 10) and position 3 gets (10, 10, 20,
                // 10).
                outRect[spacing, if (position >= feedView.spanCount) halfSpace else 0, halfSpace] =
                    halfSpace
            } else {
                outRect[halfSpace, if (position >= feedView.spanCount) halfSpace else 0, spacing] =
                    halfSpace
            }
        }
    }
}
