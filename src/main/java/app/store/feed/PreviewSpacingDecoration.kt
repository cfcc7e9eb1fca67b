/*
 * Adds extra spacing around grid items at layout positions 4 to 7, the second row of the adapter's
 * four-column grid.
 */
package app.store.feed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.welrovan.theme.store.ThemePreviewActivity

class PreviewSpacingDecoration(private val activity: ThemePreviewActivity) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val mPosition = parent.getChildLayoutPosition(view)
        val height = (activity.dm.widthPixels.toDouble() * .1).toInt()
        if (4 <= mPosition && mPosition < 8) {
            // Sets left 0, top 10, right 0 and bottom to a tenth of the screen width, e.g. 108 px
            // at 1080 px.
            outRect[0, 10, 0] = height
        }
    }
}
