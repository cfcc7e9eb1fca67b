/*
 * Spaces the two-column grid of 120dp folder previews so the gaps left of, between and right of
 * the columns are equal, with full gaps above the first row and below the last item and half gaps
 * between rows.
 */
package app.folder

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class FolderGridDecoration(
  private val items: ArrayList<*>
) : RecyclerView.ItemDecoration() {

  override fun getItemOffsets(
    outRect: Rect,
    view: View,
    parent: RecyclerView,
    state: RecyclerView.State
  ) {
    super.getItemOffsets(outRect, view, parent, state)
    val displayMetrics = Resources.getSystem().displayMetrics
    val itemWidthPx = (120 * displayMetrics.density).toInt()
    val containerWidth = parent.measuredWidth
    val position = parent.getChildAdapterPosition(view)
    // Example: 1080 px wide at density 2 gives items of 240 px and a gap of 200; even positions
    // get left 200, odd ones 200 - (540 - 240 - 200) = 100, placing items at 200 and 640.
    val gap = (containerWidth - 2 * itemWidthPx) / 3
    outRect.left = gap - (containerWidth / 2 - itemWidthPx - gap) * (position % 2)
    outRect.top = if (position < 2) gap else gap / 2
    val totalCount = items.size
    outRect.bottom = if (position <= totalCount - 2) gap / 2 else gap
  }
}
