/*
 * Slides the child RecyclerView through translationY during vertical nested scrolls, but only
 * while the scrolling grid list sits at its very top. getMaxScrollOffset sets the travel range.
 * With a ThemeDetailActivity context it is measured from that activity's views; otherwise it is a
 * dimension plus 6dp. onNestedPreScroll uses that range to decide whether to take each scroll
 * step.
 */
package com.welrovan.theme.store.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welrovan.theme.store.ThemeDetailActivity
import com.model.x.launcher.R
import app.io.BitmapUtils

class ThemeDetailHeaderBehavior(val context: Context, attrs: AttributeSet?) :
    CoordinatorLayout.Behavior<RecyclerView>(context, attrs) {

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: RecyclerView,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean {
        // Takes any nested scroll with a vertical component; purely horizontal scrolls are
        // ignored.
        return (axes and View.SCROLL_AXIS_VERTICAL) != 0
    }

    override fun onStopNestedScroll(
        coordinatorLayout: CoordinatorLayout, child: RecyclerView, target: View, type: Int) {
        super.onStopNestedScroll(coordinatorLayout, child, target, type)
    }

    fun getMaxScrollOffset(): Int {
        if (context is ThemeDetailActivity) {
            // Example: item height 300, padding 10, info layout 200 and title bar 56 give 300 + 10
            // + 200 - 56 + 4 = 458. Measured sizes are zero before layout.
            val h = (context.resources.getDimension(R.dimen.wp_detail_preview_item_height) +
                    context.binding.previewList.paddingTop + context.binding.infoLayout.measuredHeight -
                    context.binding.titleBar.height + 4).toInt()
            return h

        } else {
            val h = context.resources.getDimension(R.dimen.wp_detail_preview_item_height).toInt() +
                    BitmapUtils.dpToPx(context, 6.0f)
            return h
        }
    }

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: RecyclerView,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {
        if (target is RecyclerView) {
            val layoutManager = target.layoutManager
            if (layoutManager is GridLayoutManager) {
                val firstChild = layoutManager.getChildAt(0)
                // Only move the header while the list is scrolled to its very top
                if ((layoutManager.childCount <= 0 || firstChild == null ||
                            layoutManager.getPosition(firstChild) == 0) &&
                    (firstChild == null || firstChild.top == target.paddingTop)) {
                    // The child moves only when it sits strictly between 0 and -max, or rests at 0
                    // with dy > 0, or is at or past -max with dy < 0.
                    if ((child.translationY < 0 && child.translationY > -getMaxScrollOffset()) ||
                            (child.translationY == 0.0f && dy > 0) ||
                            (child.translationY <= -getMaxScrollOffset() && dy < 0)) {
                        child.translationY = child.translationY - dy
                        // Translation is clamped at 0, but the whole dy is still reported as
                        // consumed. For example, from -5 with dy -20 it becomes 15, is reset to 0,
                        // and consumed[1] is -20.
                        if (child.translationY > 0) {
                            child.translationY = 0.0f
                            consumed[1] = dy
                        } else {
                            consumed[1] = dy
                        }
                    }
                }
            }
        }
    }

}
