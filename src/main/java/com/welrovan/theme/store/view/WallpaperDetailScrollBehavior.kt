/*
 * Slides a RecyclerView up and down through translationY, between 0 and minus the collapse
 * distance, as the user scrolls a nested StaggeredGrid list, then animates it to one end when the
 * gesture stops. onStartNestedScroll accepts vertical scrolls. onNestedPreScroll moves the view
 * and consumes the delta while the inner list sits at its top. onStopNestedScroll starts the
 * OverScroller and posts SettleRunnable, which applies its positions frame by frame. On each touch
 * down, onInterceptTouchEvent records whether the view sits at or past the collapse distance; that
 * choice sets the settle direction and the ViewPager2 paging switch. viewPagerWeak must be
 * assigned before the first touch down.
 */
package com.welrovan.theme.store.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.PathInterpolator
import android.widget.OverScroller
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.welrovan.theme.store.WallpaperDetailPagerActivity
import com.model.x.launcher.R
import app.io.BitmapUtils
import java.lang.ref.WeakReference

class WallpaperDetailScrollBehavior(val context: Context, attrs: AttributeSet?) :
    CoordinatorLayout.Behavior<View>(context, attrs) {
    lateinit var viewPagerWeak: WeakReference<ViewPager2>
    /**
     * scrollState is either 0 or this value, and it takes this value when a touch starts with the
     * view at or past the collapse distance.
     */
    val expandedState = 2
    var scrollState = 0
    val scroller: OverScroller
    var settleRunnable: SettleRunnable? = null

    /** Moves the list along the settle scroller, one animation frame at a time, until it stops. */
    inner class SettleRunnable(private val list: RecyclerView) : Runnable {
        override fun run() {
            if (scroller.computeScrollOffset()) {
                list.translationY = scroller.currY.toFloat()
                // computeScrollOffset advances the scroller to the current time, so the view
                // follows the 300 ms animation and stops reposting once the scroller reports
                // finished.
                list.postOnAnimation(this)
            }
        }
    }

    init {
        if (BitmapUtils.isPathInterpolatorSupported) {
            val interpolator = PathInterpolator(0.3f, 0.0f, 0.1f, 1.0f)
            scroller = OverScroller(context, interpolator)
        } else {
            scroller = OverScroller(context)
        }
    }

    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: View, ev: MotionEvent): Boolean {
        var isIntercept: Boolean
        val recyclerView: RecyclerView = child as RecyclerView
        // While a settle animation runs, every event is intercepted, so the inner list gets no
        // touches until the view reaches its end position.
        if (scroller.isFinished) {
            // Action 0 is ACTION_DOWN, so each new gesture re-reads the position and drops any
            // pending settle frame.
            if (ev.action == 0) {
                if (recyclerView.translationY <= -getCollapseDistance()) {
                    scrollState = expandedState
                } else {
                    val translationY = recyclerView.translationY
                    if (translationY > 0.0f) {
                        val i = 1
                    } else {
                        if (translationY == 0.0f) {
                            val i2 = 0
                        } else {
                            val i3 = -1
                        }
                    }
                    scrollState = 0
                }
                val viewPager = viewPagerWeak.get()
                viewPager?.setUserInputEnabled(scrollState == 0)
                recyclerView.removeCallbacks(settleRunnable)
                settleRunnable = null
            }
            isIntercept = super.onInterceptTouchEvent(parent, recyclerView, ev)
        } else {
            isIntercept = true
        }
        return isIntercept
    }

    override fun onNestedPreFling(coordinatorLayout: CoordinatorLayout, child: View, target: View, velocityX: Float, velocityY: Float): Boolean {
        val recyclerView = child as RecyclerView
        // Flings are consumed, so the inner list does not fling, while the view is above the fully
        // collapsed position or still settling. Once the view is collapsed and idle, the default
        // handling applies.
        return if (recyclerView.translationY > 0 - getCollapseDistance() || !scroller.isFinished) {
            true
        } else {
            super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY)
        }
    }

    override fun onNestedPreScroll(coordinatorLayout: CoordinatorLayout, child: View, target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        val recyclerView = child as RecyclerView
        if (target is RecyclerView) {
            val layoutManager = target.layoutManager
            if (layoutManager is StaggeredGridLayoutManager) {
                val firstVisibleChild: View? = layoutManager.getChildAt(0)
                // Only move the list while its content is scrolled to the very top
                if (layoutManager.childCount <= 0 || firstVisibleChild == null || layoutManager.getPosition(firstVisibleChild) == 0) {
                    if (firstVisibleChild != null && firstVisibleChild.top != target.paddingTop) {
                        return
                    }
                    if (recyclerView.translationY < 0.0f && recyclerView.translationY > 0 - getCollapseDistance()
                        || recyclerView.translationY == 0.0f && dy > 0
                        || recyclerView.translationY <= 0 - getCollapseDistance() && dy < 0
                    ) {
                        // With a collapse distance of 500, a view at -100 with dy 50 moves to
                        // -150. At 0 with dy -30 no case matches, so the inner list handles the
                        // drag. consumed[1] takes all of dy even when clamping absorbs less.
                        val newTranslationY = recyclerView.translationY - dy

                        // The list never moves above 0 or beyond the collapse distance. For
                        // example, -10 with dy -30 would give 20, which becomes 0.
                        recyclerView.translationY = newTranslationY.coerceIn(-getCollapseDistance().toFloat(), 0f)
                        consumed[1] = dy
                    }
                }
            }
        }
    }

    override fun onStartNestedScroll(coordinatorLayout: CoordinatorLayout, child: View, directTargetChild: View, target: View, axes: Int, type: Int): Boolean {
        child as RecyclerView
        if ((axes and 2) != 0) {
            return true
        }
        return false
    }

    override fun onStopNestedScroll(coordinatorLayout: CoordinatorLayout, child: View, target: View, type: Int) {
        val recyclerView: RecyclerView = child as RecyclerView
        // Only a view resting strictly between 0 and the collapse distance is settled; at either
        // end no animation is needed.
        if (recyclerView.translationY != 0.0f && recyclerView.translationY > 0 - getCollapseDistance()) {
            if (settleRunnable != null) {
                recyclerView.removeCallbacks(settleRunnable)
                settleRunnable = null
            }
            settleRunnable = SettleRunnable(recyclerView)
            // Settle fully collapsed when the gesture started expanded, otherwise back to zero
            if (scrollState == 0) {
                val startY: Int = recyclerView.translationY.toInt()
                // startScroll takes a delta. With collapse distance 500 and translation -200, the
                // delta is -300, so the view ends at -500; the other branch's delta of 200 ends at
                // 0.
                val endY: Int = -getCollapseDistance() - startY
                scroller.startScroll(0, startY, 0, endY, 300)
            } else {
                val startY: Int = recyclerView.translationY.toInt()
                val endY: Int = -startY
                scroller.startScroll(0, startY, 0, endY, 300)
            }
            // This returns true while the new scroll is unfinished, so a runnable is posted only
            // when there is movement to animate.
            if (scroller.computeScrollOffset()) {
                if (BitmapUtils.isPostOnAnimationSupported) {
                    recyclerView.postOnAnimation(settleRunnable)
                } else {
                    recyclerView.post(settleRunnable)
                }
            }
            super.onStopNestedScroll(coordinatorLayout, recyclerView, target, type)
        }
    }

    fun getCollapseDistance(): Int {
        // In the pager activity the distance is the preview item height, plus the header list's
        // top padding, minus the title bar height, plus 224 raw pixels. For example, 600 + 20 -
        // 100 + 4 + 220 = 744. Elsewhere it is the item height plus 6 dp. The value is recomputed
        // on each call, so a title bar that is not laid out yet counts as 0.
        return if (context is WallpaperDetailPagerActivity) {
            val activity = context as WallpaperDetailPagerActivity
            val listHeight: Float = activity.resources.getDimension(R.dimen.wp_detail_preview_item_height)
            (listHeight + activity.binding.headerRecyclerView.paddingTop - activity.binding.titleBar.height + 4f + 220f).toInt()
        } else {
            context.resources.getDimension(R.dimen.wp_detail_preview_item_height).toInt() + BitmapUtils.dpToPx(context, 6.0f)
        }
    }
}
