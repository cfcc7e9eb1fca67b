/*
 * Follows the horizontal scroll of the header preview strip and scales its cards so the one
 * nearest the centre is largest. It also turns the position of the first attached card into a
 * progress value, paired with the first visible adapter position. While the strip is moving and
 * the bottom pager is fake-dragging, that progress drives a fake drag of the bottom and wallpaper
 * pagers, measured against activity.mCurrentPage, which WallpaperPageChangeListener writes. When
 * progress reaches a settled value, activity.syncPagers is called.
 */
package app.store.feed

import android.view.View
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welrovan.theme.store.WallpaperDetailPagerActivity
import kotlin.math.abs
import kotlin.math.floor

class WallpaperScrollListener(val activity: WallpaperDetailPagerActivity) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Stored before the layout maths because the branches below read it back from
        // activity.reverseScroll.
        activity.reverseScroll = dx < 0
        val isLtr = ViewCompat.getLayoutDirection(recyclerView) == View.LAYOUT_DIRECTION_LTR
        val result: Pair<Int, Float>? = when {
            // With one or no attached child, or no orientation helper, result is null and neither
            // scaling nor syncing happens.
            activity.binding.headerRecyclerView.childCount > 1 -> {
                activity.orientationHandler?.let { orientationHelper ->
                    val start = orientationHelper.getStartAfterPadding()
                    // Centre of the usable space, in the same coordinates as getDecoratedStart.
                    val center = orientationHelper.getTotalSpace() / 2 + start
                    when (activity.wpHeaderPreviewAdapter.getItemCount()) {
                        // A single item is reset to full size with a bottom-centre pivot and
                        // reported as position 1 with progress 0.
                        1 -> {
                            val view: View = activity.binding.headerRecyclerView.getChildAt(0)
                            view.pivotX = activity.wpHeaderPreviewAdapter.itemWidth.toFloat() / 2
                            view.pivotY = activity.wpHeaderPreviewAdapter.itemHeight.toFloat()
                            view.scaleX = 1.0f
                            view.scaleY = 1.0f
                            Pair(1, 0.0f)
                        }
                        // With exactly two items no card is scaled and nothing is synced.
                        2 -> {
                            null
                        }
                        else -> {
                            val adapter = activity.wpHeaderPreviewAdapter
                            val layoutManager: LinearLayoutManager = activity.wpHeaderLayoutManager
                            val firstVisibility: Int = layoutManager.findFirstVisibleItemPosition()
                            val metrics = activity.resources.displayMetrics
                            var location = 0.0f
                            repeat(activity.binding.headerRecyclerView.childCount) { i ->
                                val child = activity.binding.headerRecyclerView.getChildAt(i)
                                val childStart = orientationHelper.getDecoratedStart(child).toFloat()
                                // Despite its name, childTop holds the child's horizontal centre:
                                // its decorated start plus half its decorated width, floored.
                                var childTop = floor(orientationHelper.getDecoratedMeasurement(child) / 2.0f + childStart).toInt()
                                // Only the first attached child sets location, the progress value
                                // handed to the pagers.
                                if (i == 0) {
                                    val reverseScroll = activity.reverseScroll
                                    var left: Float
                                    if (firstVisibility == 0) {
                                        // While item 0 is in view, left is the anchor centre and
                                        // defaultOffsetLTR is the resting centre. location is the
                                        // distance travelled from left as a fraction of the span
                                        // between them.
                                        val defaultOffsetLTR = (adapter.itemWidth + adapter.extendGap + adapter.marginLeft) / 2.0f
                                        left = adapter.centerOffset - adapter.extendGap.toFloat() - defaultOffsetLTR
                                        if (isLtr) {
                                            val childPos = childTop.toFloat()
                                            val offsetResult: Float = (childPos - left) * 1.0f
                                            location = offsetResult / (defaultOffsetLTR - left)
                                            if (childPos < left) {
                                                // Once the child passes before the anchor, the
                                                // overshoot is measured in units of one card plus
                                                // three gaps, which gives a negative value.
                                                location = offsetResult / (adapter.extendGap * 3 + adapter.itemWidth)
                                            } else if (!reverseScroll && firstVisibility == adapter.getItemCount() - 3 && !(location > 0.0f)) {
                                                location = 0.0f
                                            }
                                        } else {
                                            val screenWidth = metrics.widthPixels.toFloat()
                                            val remaining: Float = screenWidth - left
                                            val childPos = childTop.toFloat()
                                            // The distance from the mirrored anchor is divided
                                            // by the span to the mirrored default offset.
                                            location = (childPos - remaining) / (screenWidth - defaultOffsetLTR - remaining)
                                            // Past the mirrored anchor, the overshoot uses the
                                            // same card-plus-three-gaps span, with the sign
                                            // flipped for right-to-left.
                                            if (childPos > remaining) {
                                                location = (remaining - childPos) / (adapter.extendGap * 3 + adapter.itemWidth)
                                            }
                                        }
                                    } else {
                                        val halfWidth = metrics.widthPixels / 2
                                        // Further along the list, the anchor sits half a card plus
                                        // one gap left of centerOffset minus a gap. With
                                        // centerOffset 400, extendGap 10 and itemWidth 300, left
                                        // is 230. On a 1080-pixel screen, a child centre at 385
                                        // then yields (385 - 230) / (540 - 230) = 0.5.
                                        left = adapter.centerOffset - adapter.extendGap.toFloat() - (adapter.extendGap * 2 + adapter.itemWidth) / 2
                                        // With exactly two children, scrolling forward at the
                                        // second-to-last position, the anchor is measured from the
                                        // right screen edge instead.
                                        if (activity.binding.headerRecyclerView.childCount == 2 && !reverseScroll && firstVisibility == adapter.getItemCount() - 2) {
                                            left = (metrics.widthPixels - adapter.marginLeft - adapter.extendGap - adapter.itemWidth - (adapter.extendGap * 2 + adapter.itemWidth) / 2).toFloat()
                                        }
                                        if (!isLtr) {
                                            // In right-to-left layout the anchor is mirrored
                                            // across the screen width.
                                            left = metrics.widthPixels - left
                                        }
                                        val offset = (childTop - left).toDouble()
                                        val range = (halfWidth - left).toDouble()
                                        location = (offset / range).toFloat()
                                    }
                                    // Near the tail during a forward scroll, a negative location
                                    // is rescaled. xOffset is the right-edge anchor from above.
                                    // The distance from left is multiplied by a factor taken from
                                    // where half a card falls between xOffset and the screen
                                    // middle, then divided by centerOffset minus one gap.
                                    if (!reverseScroll && firstVisibility == adapter.getItemCount() - 3 && location < 0.0f) {
                                        val xOffset: Int = metrics.widthPixels - adapter.marginLeft - adapter.extendGap - adapter.itemWidth - (adapter.extendGap * 2 + adapter.itemWidth) / 2
                                        val adjustedOffset: Float = ((adapter.extendGap * 2 + adapter.itemWidth).toFloat() / 2 - xOffset) / (metrics.widthPixels / 2 - xOffset) - 1.0f
                                        val remaining: Float = abs(childTop - left) * adjustedOffset
                                        location = remaining / (adapter.centerOffset - adapter.extendGap.toFloat())
                                    }
                                }
                                // For the last adapter item, the centre is taken from its raw
                                // width, without decoration insets.
                                if (adapter.getItemCount() == layoutManager.getPosition(child) + 1) {
                                    childTop = child.width / 2 + orientationHelper.getDecoratedStart(child)
                                }
                                val childCenter: Float = abs(childTop - center).toFloat()
                                // Item 0 is scaled by how far its distance from centre differs
                                // from its resting distance, so it is full size when at rest.
                                val scaleFactor: Float = if (layoutManager.getPosition(child) == 0) {
                                    val defaultOffsetLTR: Int = abs(center - orientationHelper.getDecoratedMeasurement(child) / 2)
                                    val sinceItemIndex: Float = abs(childCenter - defaultOffsetLTR) / abs(center - defaultOffsetLTR)
                                    (1.0f - sinceItemIndex) * 0.0575f + 0.9425f
                                } else if (childCenter > center) {
                                    0.9425f
                                } else {
                                    (1.0f - childCenter / center) * 0.057500005f + 0.9425f
                                }
                                // This step and the next clamp the scale into the range 0.9425 to
                                // 1.0.
                                val min: Float = if (0.9425f < scaleFactor) {
                                    scaleFactor
                                } else {
                                    0.9425f
                                }

                                val max: Float = if (1.0f > min) {
                                    min
                                } else {
                                    1.0f
                                }
                                child.scaleX = max
                                child.scaleY = max
                                // A bottom-centre pivot makes each card shrink toward its bottom
                                // edge.
                                child.pivotX = (adapter.itemWidth / 2).toFloat()
                                child.pivotY = adapter.itemHeight.toFloat()
                            }
                            Pair(firstVisibility, location)
                        }
                    }
                }
            }
            else -> {
                null
            }
        }
        // The pagers are only moved while the strip is not idle, so calls that arrive at rest
        // change nothing.
        if (result != null && recyclerView.getScrollState() != 0) {
            val prevPos: Float = result.second
            val translation: Float = prevPos - 1.0f
            // location minus one, times the screen width, is the strip's progress in pager pixels.
            val widthPixels: Int = (translation * activity.mDisplayMetrics.widthPixels).toInt()
            // Both pagers are driven only while the bottom pager is already fake-dragging.
            if (activity.binding.bottomViewPager.isFakeDragging()) {
                // With width 1080, mCurrentPage 2460, first 2 and location 0.5, the progress is
                // -540 and the offset is 2460 - 2160 - 540 = -240. That offset is applied to both
                // pagers, with the sign flipped in right-to-left layout.
                var offset: Int = activity.mCurrentPage - result.first * activity.mDisplayMetrics.widthPixels + widthPixels
                if (ViewCompat.getLayoutDirection(recyclerView) == View.LAYOUT_DIRECTION_RTL) {
                    offset = -offset
                }
                if (!activity.binding.bottomViewPager.isFakeDragging()) {
                    activity.binding.bottomViewPager.beginFakeDrag()
                }
                activity.binding.bottomViewPager.fakeDragBy(offset.toFloat())
                if (!activity.binding.wallpaperViewPager.isFakeDragging()) {
                    activity.binding.wallpaperViewPager.beginFakeDrag()
                }
                activity.binding.wallpaperViewPager.fakeDragBy(offset.toFloat())
            }
            // The right side is two pixels as a fraction of one card's width plus its gaps.
            val nextItem: Boolean = abs(prevPos) < (
                    2.0f / (activity.wpHeaderPreviewAdapter.extendGap * 2 + activity.wpHeaderPreviewAdapter.itemWidth)
                    )
            // Progress within that tolerance of zero syncs to the item after result.first. An
            // exact magnitude of one syncs to result.first. Values in between sync nothing.
            if (nextItem) {
                activity.syncPagers(result.first + 1)
            } else if (abs(prevPos) == 1.0f) {
                activity.syncPagers(result.first)
            }
        }
    }
}
