/*
 * Sets cell insets for the three-column wallpaper grid, repeating WallpaperAdapter's cell-width
 * formula to work out how much space each column leaves over.
 */
package toolbox

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.welrovan.toolboxlib.views.ToolboxWallpaperView

class WallpaperSpacingDecoration(@JvmField val view: ToolboxWallpaperView) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        val position = parent.getChildAdapterPosition(view)

        val size = 3
        val padding = this.view.paddingPx
        val actual = padding/2

        val width = (this.view.binding.container.measuredWidth - this.view.binding.container.paddingLeft - this.view.binding.container.paddingRight - padding * 4) / 3
        // Continuing the adapter's example, width 322 leaves (1080 - 966) / 3 = 38 per column.
        val aaw = (this.view.binding.container.measuredWidth - width * size) / size

        // Column 0 gets the full left padding; the other columns get a left inset that shrinks
        // with the column index, and the right inset is always 0.
        when(position % size) {

            0 -> {

                outRect.set(padding, actual,
                    0, 0)

            }
            else -> {
                // With padding 16 and aaw 38, column 1 gets 16 - 22 = -6 and column 2 gets 16 - 44
                // = -28, so later columns are pulled left.
                outRect.set(padding - (aaw - padding)*(position % size), actual,
                    0, actual)
            }

        }
    }
}
