/*
 * Keeps a RecyclerView placed below a sibling RecyclerView and the theme_item_detail view, and
 * shifts it through translationY during vertical nested scrolls. onDependentViewChanged re-anchors
 * it whenever the sibling changes. onNestedPreScroll applies the same range rules as
 * ThemeDetailHeaderBehavior but does not require the list to be at its top.
 */
package com.welrovan.theme.store.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.welrovan.theme.store.ThemeDetailActivity
import com.model.x.launcher.R
import app.io.BitmapUtils

class ThemeDetailScrollBehavior(val context: Context, attrs: AttributeSet?
) : CoordinatorLayout.Behavior<RecyclerView>(context, attrs) {

    override fun layoutDependsOn(parent: CoordinatorLayout, child: RecyclerView, dependency: View): Boolean {
        return dependency is RecyclerView
    }

    override fun onDependentViewChanged(
        parent: CoordinatorLayout, child: RecyclerView, dependency: View): Boolean {
        val height = dependency.measuredHeight
        val top = dependency.y
        // Throws if the layout has no view with this id.
        val preview = parent.findViewById<View>(R.id.theme_item_detail)!!
        val bottom = top + height + preview.measuredHeight
        // Example: sibling y -100, height 400 and detail view 300 put the child at y 600. setY
        // works by changing translationY, so this replaces any offset set by onNestedPreScroll.
        child.y = bottom
        return true
    }

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: RecyclerView,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean {
        return (axes and View.SCROLL_AXIS_VERTICAL) != 0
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
        if (child.translationY < 0 && child.translationY > -getMaxScrollOffset() ||
                (child.translationY == 0.0f && dy > 0) ||
                (child.translationY <= -getMaxScrollOffset() && dy < 0)) {
            child.translationY = child.translationY - dy
            if (child.translationY > 0) {
                child.translationY =  0.0f
                consumed[1] = dy
            } else {
                consumed[1] = dy
            }
        }
        consumed.toString()
    }

    fun getMaxScrollOffset(): Int {
        if (context is ThemeDetailActivity) {
            // This is the same sum as in ThemeDetailHeaderBehavior but without infoLayout's
            // height; for example, 300 + 10 - 56 + 4 = 258.
            val h = (context.resources.getDimension(R.dimen.wp_detail_preview_item_height) +
                    context.binding.previewList.paddingTop -
                    context.binding.titleBar.height + 4).toInt()
            return h

        } else {
            val h = context.resources.getDimension(R.dimen.wp_detail_preview_item_height).toInt() +
                BitmapUtils.dpToPx(context, 6.0f)
            return h
        }

    }

}
