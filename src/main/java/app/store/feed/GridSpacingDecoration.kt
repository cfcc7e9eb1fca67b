/*
 * Sets the offsets for each cell of a two-column grid. Even positions form the left column and get
 * the full padding on the outer left edge. Odd positions form the right column and get the full
 * padding on the outer right edge. The first row, positions 0 and 1, gets no top gap.
 */
package app.store.feed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.io.BitmapUtils
import com.welrovan.theme.store.ThemeDetailActivity

class GridSpacingDecoration(val activity: ThemeDetailActivity, val adapter: ThemeDetailAdapter) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        // Two inner halves add up to one full padding between the columns, so the gaps match the
        // outer edges: with itemPadding 16, each side gets 8 and the gap is 8 + 8 = 16.
        val halfGap = activity.itemPadding / 2
        // the last two items get extra space at the bottom
        val bottomOffset = if (position == activity.themeList.size- 1 || position == activity.themeList.size- 2) BitmapUtils.dpToPx(adapter.context, 100f) else halfGap
        if (position % 2 == 0) {
            outRect.set(activity.itemPadding, if (position < 2) 0 else halfGap, halfGap, bottomOffset)
        } else {
            outRect.set(halfGap, if (position < 2) 0 else halfGap, activity.itemPadding, bottomOffset)
        }
    }
}
