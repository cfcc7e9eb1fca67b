/*
 * Adds spacing to a fixed band of grid cells: the children at layout positions 4 to 7 get 10 px on
 * top and a bottom gap of one tenth of the screen width.
 */
package app.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class GridSpacingDecoration(val fragment: ShapeConfigFragment) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val itemPosition = parent.getChildLayoutPosition(view)
        // For example, a 1080 px wide screen gives 108 px below each of those cells.
        val bottom = (fragment.displayMetrics.widthPixels * 0.1).toInt()
        if (4 <= itemPosition && itemPosition < 8) outRect[0, 10, 0] = bottom
    }
}
