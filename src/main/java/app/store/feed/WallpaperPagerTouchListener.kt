/*
 * Watches touches on a view in WallpaperDetailPagerActivity and, on vertical movement while the
 * header RecyclerView cannot scroll horizontally, posts a debounced message 1000 to the activity's
 * bottomHandler. It also starts a fake drag on the bottom ViewPager whenever one is not already
 * running, and it never consumes events.
 */
package app.store.feed

import android.os.Message
import android.view.MotionEvent
import android.view.View
import com.welrovan.theme.store.WallpaperDetailPagerActivity
import kotlin.math.sqrt

class WallpaperPagerTouchListener(private val activity: WallpaperDetailPagerActivity) : View.OnTouchListener {
    /**
     * Touch-down position; moves are measured from it, and it resets to 0 on ACTION_UP.
     */
    private var startXY = 0.0f
    private var startY = 0.0f

    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        if (!activity.binding.bottomViewPager.isFakeDragging) {
            activity.binding.bottomViewPager.beginFakeDrag()
        }
        when (motionEvent.action) {
            MotionEvent.ACTION_MOVE -> {
                // E.g. down at (100, 200) and a move at (100, 260) give x 0 and y 60.
                val x = motionEvent.x - startXY
                val y = motionEvent.y - this.startY
                if (sqrt((x * x + y * y).toDouble()) >= 0.0) {
                    val canNotScrollHorizon =
                        (!activity.binding.headerRecyclerView.canScrollHorizontally(-1) &&
                                !activity.binding.headerRecyclerView.canScrollHorizontally(
                                    1
                                ))
                    // Both canScrollHorizontally checks must be false first, so the header cannot
                    // scroll toward x either.
                    if (y != 0.0f && canNotScrollHorizon &&
                        !activity.binding.headerRecyclerView.canScrollHorizontally(x.toInt())
                    ) {
                        val msg =
                            Message.obtain(activity.bottomHandler)
                        msg.what = 1000
                        msg.obj = 1
                        // Pending 1000 messages are removed before posting, so moves at 0, 50 and
                        // 90 ms yield one message about 190 ms in.
                        activity.bottomHandler.removeMessages(1000)
                        activity.bottomHandler.sendMessageDelayed(msg, 100L)
                    }
                }
            }

            MotionEvent.ACTION_DOWN -> {
                startXY = motionEvent.x
                startY = motionEvent.y
            }

            MotionEvent.ACTION_UP -> {
                startXY = 0.0f
                startY = 0.0f
            }

        }

        // Returning false leaves the event for the view's own handling.
        return false
    }
}
