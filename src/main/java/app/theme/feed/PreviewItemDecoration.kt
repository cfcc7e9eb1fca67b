/*
 * Spaces a horizontal row of previews. The first item gets the edge margin on its leading side,
 * the last item gets it on its trailing side, and every other side gets the item gap. Both sizes
 * are re-read from dimension resources on each call. With an edge of 20 and a gap of 8 in a
 * left-to-right list of three, the left/right offsets are (20, 8), (8, 8) and (8, 20).
 */
package app.theme.feed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.io.BitmapUtils
import com.model.x.launcher.R

class PreviewItemDecoration : RecyclerView.ItemDecoration() {
    var edgeMargin: Int = 0
    var itemGap: Int = 0
    val includeEnd = true

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val adapter = parent.adapter
        if (adapter != null) {
            val childAdapterPosition = parent.getChildAdapterPosition(view)
            this.edgeMargin = parent.resources
                .getDimension(R.dimen.wp_detail_preview_margin_left).toInt()
            this.itemGap = parent.resources.getDimension(R.dimen.wp_detail_preview_item_extend_normal_gap).toInt()
            // True means left-to-right placement; the two sides are swapped only when RTL is
            // supported and the parent lays out right to left.
            val flags = !BitmapUtils.isRtlSupported || parent.layoutDirection == View.LAYOUT_DIRECTION_LTR
            // A single item hits this branch first, so its trailing side gets the gap, not the
            // edge margin.
            if (childAdapterPosition == 0) {
                outRect.left = if (flags) this.edgeMargin else this.itemGap
                val sticky = if (flags) this.itemGap else this.edgeMargin
                outRect.right = sticky
                return
            }
            if (this.includeEnd && childAdapterPosition == adapter.itemCount - 1) {
                outRect.right = if (flags) this.edgeMargin else this.itemGap
                outRect.left = if (flags) this.itemGap else this.edgeMargin
                return
            }
            outRect.left = this.itemGap
            outRect.right = this.itemGap
        }
    }
}
