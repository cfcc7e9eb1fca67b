/*
 * Gives cards in the two-column search grid matching gutters: each card's outer edge gets the full
 * activity.listPaddingStartEnd and its inner edge half, so the two halves form one full gap
 * between columns.
 */
package app.store.feed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.welrovan.theme.store.ThemeSearchMainActivity

class SpacingDecoration(
    val activity: ThemeSearchMainActivity,
    val adapter: ThemeSearchAdapter
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        if (position.compareTo(activity.filteredWallpapers.size) != 0) {
            val horizontalSpacing = activity.listPaddingStartEnd
            val halfHorizontalSpacing = horizontalSpacing / 2
            // Even positions are in the left column and odd ones in the right. The first row,
            // positions below spanCount, gets no top inset. With spacing 16, position 4 gets 16,
            // 8, 8, 8.
            when (position % 2) {
                0 -> {
                    outRect.set(horizontalSpacing,  if (position < adapter.spanCount ) 0 else halfHorizontalSpacing, halfHorizontalSpacing, halfHorizontalSpacing)
                }
                else -> {
                    outRect.set(halfHorizontalSpacing, if (position < adapter.spanCount ) 0 else halfHorizontalSpacing, horizontalSpacing, halfHorizontalSpacing)
                }
            }
        }
    }
}
