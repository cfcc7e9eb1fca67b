/*
 * Sets each cell's insets in a two-column grid: even positions sit in the left column, odd in the
 * right, and cells in the first row get no top inset.
 */
package toolbox

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.welrovan.toolboxlib.views.ToolboxThemeView

class ThemeSpacingDecoration(@JvmField val view: ToolboxThemeView) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        val position = parent.getChildAdapterPosition(view)
        // Returning here leaves outRect as the superclass set it.
        if (position == this.view.items.size)
            return

        val size = 2
        val padding = this.view.paddingPx
        // With paddingPx 16 this is 8: outer edges get 16 and each inner edge 8, so neighbouring
        // columns are 16 apart.
        val actualPadding = padding/size

        when(position % 2) {

            0 -> {

                // With spanCount 2, position 0 gets top 0 while position 2 gets top 8.
                outRect.set(padding, if(position >= this.view.spanCount) actualPadding else 0,
                    actualPadding, actualPadding)

            }
            else -> {
                outRect.set(actualPadding, if(position >= this.view.spanCount) actualPadding else 0,
                    padding, actualPadding)
            }

        }
    }
}
