/*
 * Adds spacing around items in a staggered grid: span 0 gets a 24dp left margin and every other
 * span a 24dp right margin, with 2.5dp on the inner side, and the last two adapter positions get
 * extra bottom space.
 */
package recycler.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.io.BitmapUtils

class StaggeredSpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val params = view.getLayoutParams() as StaggeredGridLayoutManager.LayoutParams

        // Only apply to items that are not full-span
        if (!params.isFullSpan) {
            if (params.getSpanIndex() == 0) { // left column
                outRect.left = BitmapUtils.dpToPx(view.context, 24f)
                outRect.right = BitmapUtils.dpToPx(view.context, 2.5f)
            } else { // right column
                outRect.left = BitmapUtils.dpToPx(view.context, 2.5f)
                outRect.right = BitmapUtils.dpToPx(view.context, 24f)
            }

            val adapter = parent.adapter
            val position = parent.getChildAdapterPosition(view)
            // With 10 items, positions 8 and 9 get a 55dp bottom and positions 0 to 7 get 5dp.
            if (adapter != null && position >= adapter.getItemCount() - 2) {
                outRect.bottom = BitmapUtils.dpToPx(view.context, 55f)
            } else {
                outRect.bottom = BitmapUtils.dpToPx(view.context, 5f)
            }
        }
    }
}
