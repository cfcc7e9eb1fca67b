/*
 * Attaches to a ThemeAppBarLayout header in a CoordinatorLayout and uses the nested-scroll start
 * callback only as a hook. On that callback it measures the header once, then installs a
 * HeadScrollForwarder as the scroll listener of the CustomRecyclerView that is scrolling. Every
 * path of onStartNestedScroll returns false, so the coordinator sends none of the later scroll
 * events to this behavior. The forwarder is given this behavior and is held only weakly.
 */
package com.welrovan.theme.store.view

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.annotation.RequiresApi
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.model.x.launcher.R
import app.theme.feed.HeadScrollForwarder
import app.io.BitmapUtils
import java.lang.ref.WeakReference

@RequiresApi(Build.VERSION_CODES.M)
class WallpaperDetailHeadBehavior(context: Context, attrs: AttributeSet?) :
    CoordinatorLayout.Behavior<View>(context, attrs) {
    val commonMargin: Float
    val standardScrollHeight: Float
    var headerWidth = 0
    var headerHeight = 0
    var dividerLine: View? = null
    var bindingRef: WeakReference<HeadScrollForwarder>? = null
    var dividerLayoutParams: ViewGroup.LayoutParams? = null

    init {
        commonMargin = context.resources.getDimension(R.dimen.common_margin)
        standardScrollHeight = context.resources.getDimension(R.dimen.standard_scroll_height)
        context.resources.getDimensionPixelOffset(R.dimen.common_margin)
        context.resources.getDimensionPixelOffset(R.dimen.standard_scroll_height)
    }

    override fun onStartNestedScroll(coordinatorLayout: CoordinatorLayout, child: View, directTargetChild: View, target: View, axes: Int, type: Int): Boolean {
        val appBarLayout = child as ThemeAppBarLayout
        // Bit 2 is the vertical axis. Setup is skipped when the list and header fit in the
        // coordinator. The header is measured only on the first qualifying scroll, once
        // headerHeight is set.
        if ((axes and 2) != 0 && coordinatorLayout.height - directTargetChild.height <= appBarLayout.height) {
            return false
        }
        // headerHeight works as the once-only flag. While the measured height is still 0,
        // measuring repeats on the next qualifying start.
        if (headerHeight == 0) {
            headerHeight = appBarLayout.measuredHeight
            dividerLine = appBarLayout.findViewById(R.id.divider_line)
            dividerLayoutParams = dividerLine?.layoutParams
            headerWidth = appBarLayout.measuredWidth
        }

        if (target !is CustomRecyclerView) {
            return false
        }

        // A second start on the same list returns early, so the forwarder already installed there
        // is not replaced.
        if (bindingRef?.get() != null) {
            val forwarder = bindingRef?.get()
            if (forwarder?.recyclerView == target) {
                return false
            }

            // Hand the listener kept by the previous forwarder back to its list
            if (forwarder?.scrollListener != null) {
                forwarder.recyclerView?.setOnScrollListener(forwarder.scrollListener!!)
            }
        }

        // When forwarding is disabled, no listener is installed, and bindingRef keeps pointing at
        // the earlier forwarder while that forwarder is still reachable.
        if (BitmapUtils.isScrollForwardingEnabled) {
            val binding = HeadScrollForwarder(this, target)
            target.setOnScrollListener(binding)
            bindingRef = WeakReference(binding)
        }
        return false
    }
}
