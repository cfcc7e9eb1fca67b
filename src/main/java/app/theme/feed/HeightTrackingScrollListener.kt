/*
 * Estimates how far a RecyclerView has scrolled, and uses that distance to resize and fade a
 * divider line held by the subclass's behavior. On each scroll, onScrolled grows the offset table
 * to fit the item count and records the first visible child's height and top. It then adds up the
 * recorded heights above that child to get a scroll distance. The subclass must also be a
 * HeadScrollForwarder, because the cast at the end throws otherwise.
 */
package app.theme.feed

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

abstract class HeightTrackingScrollListener : RecyclerView.OnScrollListener(), View.OnScrollChangeListener {
    // Two slots per item: the height at the even index, the top offset at the odd index.
    var itemOffsets: IntArray? = null

    /**
     * Items that have never been first visible still hold 0 in the table, so the sum only covers
     * rows that have already scrolled past the top.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val layoutManager = recyclerView.layoutManager!!
        val itemCount = layoutManager.itemCount
        val doubleItemCount = itemCount * 2

        if (doubleItemCount > 0) {
            if (itemOffsets == null) {
                itemOffsets = IntArray(doubleItemCount)
            } else if (itemOffsets!!.size < doubleItemCount) {
                val newItemOffsets = IntArray(doubleItemCount)
                var index = 0
                for (i in 0 until doubleItemCount) {
                    newItemOffsets[i] = if (index < itemOffsets!!.size) {
                        itemOffsets!![index]
                    } else {
                        0
                    }
                    index++
                }
                itemOffsets = newItemOffsets
            }

            val firstVisibleItemView = recyclerView.getChildAt(0)
            if (firstVisibleItemView != null) {
                val firstVisibleItemPosition = getFirstVisibleItemPosition(recyclerView)
                // A negative position returns before anything is recorded, so the
                // head view is not updated then.
                if (firstVisibleItemPosition < 0) {
                    return
                }
                itemOffsets!![firstVisibleItemPosition * 2] = firstVisibleItemView.height
                // The top is taken relative to the padding, so a child scrolled 40px above the
                // content edge stores -40.
                itemOffsets!![firstVisibleItemPosition * 2 + 1] = firstVisibleItemView.top - recyclerView.paddingTop
            }

            val firstVisibleItemPosition = getFirstVisibleItemPosition(recyclerView)
            var scrollY = 0

            if (itemOffsets != null && firstVisibleItemPosition >= 0) {
                // Sums the stored even-slot values of the items above the first visible one.
                for (i in 0 until firstVisibleItemPosition) {
                    if (i * 2 < itemOffsets!!.size) {
                        scrollY += itemOffsets!![i * 2]
                    }
                }
                val offsets = itemOffsets!!
                val heightIndex = firstVisibleItemPosition * 2
                val offsetsSize = offsets.size
                // Subtracting the stored top adds the hidden part of the first visible item. For
                // example, heights 300 and 300 above position 2, with a stored top of -40, give
                // 600 + 40 = 640.
                if (heightIndex + 1 < offsetsSize) {
                    scrollY -= offsets[heightIndex + 1]
                }
            }

            val absScrollY = Math.abs(scrollY)
            val wallpaperFeedBehavior = (this as HeadScrollForwarder).behavior
            val appBar = wallpaperFeedBehavior.dividerLine
            if (appBar != null) {
                // Worked values with headerHeight 200, so offset is 100, and commonMargin 16. At a
                // scroll of 0, progress is 1, the width is headerWidth - 32 and alpha is 0. At 50,
                // the width is headerWidth - 16 and alpha is 0.5. At 100, the width is headerWidth
                // and alpha is 1. Past 100, progress goes negative and the width grows beyond
                // headerWidth.
                val scrollFactor = absScrollY.toFloat()
                val offset = wallpaperFeedBehavior.headerHeight / 2f
                val progress = 1.0f - (scrollFactor / (wallpaperFeedBehavior.headerHeight.toFloat() - offset))
                val progressBasedScaling = progress * (wallpaperFeedBehavior.commonMargin * 2f)
                val newWidth = (wallpaperFeedBehavior.headerWidth - progressBasedScaling).toInt()
                wallpaperFeedBehavior.dividerLayoutParams!!.width = newWidth
                appBar.layoutParams = wallpaperFeedBehavior.dividerLayoutParams
                appBar.alpha = scrollFactor / offset
            }
        }
    }

    final override fun onScrollChange(view: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
    }

    /**
     * Returns -1 when a LinearLayoutManager finds no visible item. GridLayoutManager is a
     * LinearLayoutManager, so it takes that branch as well.
     */
    private fun getFirstVisibleItemPosition(recyclerView: RecyclerView): Int {
        val layoutManager = recyclerView.layoutManager
        return when (layoutManager) {
            is StaggeredGridLayoutManager -> {
                val spanCount = layoutManager.spanCount
                if (spanCount > 0) {
                    val firstVisibleItems = IntArray(spanCount)
                    layoutManager.findFirstVisibleItemPositions(firstVisibleItems)
                    // With two spans, the smaller first position is used. With any other span
                    // count, only the first span's position is used.
                    when (spanCount) {
                        1 -> firstVisibleItems[0]
                        2 -> Math.min(firstVisibleItems[0], firstVisibleItems[1])
                        else -> firstVisibleItems[0]
                    }
                } else {
                    0
                }
            }
            is LinearLayoutManager -> layoutManager.findFirstVisibleItemPosition()
            else -> 0
        }
    }
}
