/*
 * One-shot listener that waits until a layout transition has fully ended, then sets the paged
 * view's maxScroll to the scroll position of its last page in reading order.
 */
package ui.transition

import android.animation.LayoutTransition
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import com.welrovan.select.view.PagedView

class PagedViewTransitionListener(val pagedView: PagedView) : LayoutTransition.TransitionListener {
    override fun startTransition(transition: LayoutTransition, container: ViewGroup, view: View, transitionType: Int) {}

    override fun endTransition(transition: LayoutTransition, container: ViewGroup, view: View, transitionType: Int) {
        // Called once per child, so returning while the transition runs waits for the final call.
        // Removing the listener afterwards makes it act only once.
        if (transition.isRunning) return
        transition.removeTransitionListener(this)

        val rect: Rect = PagedView.tempRect
        val pv = pagedView
        val pageCount = pv.childCount
        val newPage = if (pageCount > 0) {
            // The last page is the highest index left to right and index 0 right to left; for
            // example, 3 pages left to right uses index 2. With no pages the result is 0.
            val index = if (!pv.isRtl) pageCount - 1 else 0
            pv.getScrollForPage(index)
        } else {
            0
        }
        pv.maxScroll = newPage
    }
}
