/*
 * Detects a long press on a view from raw touch events. A press posts a delayed task, and lifting,
 * cancelling or moving out of the slop-widened bounds removes it. A stylus with its secondary
 * button held skips the wait and fires at once through performLongClick, which also clears any
 * pending task.
 */
package ui.touch

import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import app.widget.UiDispatchTask
import app.launcher.tasks.WindowUtil
import app.listeners.WindowStyler

class LongPressDetector(
    val view: View,
    val longClickListener: View.OnLongClickListener?
) {
    var pendingLongPress: UiDispatchTask? = null
    /**
     * Distance in pixels a touch may stray outside the view before the press is dropped.
     */
    val touchSlop = ViewConfiguration.get(view.context).scaledTouchSlop

    /** Feeds a touch event to the long press check. */
    fun onTouch(event: MotionEvent) {
        val action = event.action
        val slop = touchSlop
        val v = view
        when (action) {
            // Action 0 is ACTION_DOWN; any earlier pending task is removed first, so a repeated
            // press never leaves two tasks posted.
            0 -> {
                pendingLongPress?.let { v.removeCallbacks(it); pendingLongPress = null }
                // Always true after the line above, so every press gets a new task.
                if (pendingLongPress == null) {
                    pendingLongPress = UiDispatchTask(this, 8)
                }
                // Delay is the long-press timeout, e.g. 400 ms.
                v.postDelayed(pendingLongPress, ViewConfiguration.getLongPressTimeout().toLong())

                // A stylus with its button pressed fires the long press at once
                if (WindowStyler.isAndroid5OrLater &&
                    event.getToolType(0) == MotionEvent.TOOL_TYPE_STYLUS &&
                    WindowUtil.isSecondaryButtonPressed(event)) {
                    performLongClick()
                }
            }
            // Up (1) and cancel (3) only drop the pending task.
            1 -> {
                pendingLongPress?.let { v.removeCallbacks(it); pendingLongPress = null }
            }
            2 -> {
                val x = event.x; val y = event.y
                val fs = slop.toFloat()
                val android14OrLater = WindowStyler.isAndroid14OrLater
                // The bounds grow by the slop on every side: with width 100 and slop 8, x from -8
                // up to but not including 108 still counts.
                val inBounds = x >= -fs && y >= -fs && x < v.width.toFloat() + fs && y < v.height.toFloat() + fs
                if (!inBounds) {
                    pendingLongPress?.let { v.removeCallbacks(it); pendingLongPress = null }
                } else {
                    // A stylus with its button pressed fires the long press at once
                    if (pendingLongPress != null && WindowStyler.isAndroid5OrLater &&
                        event.getToolType(0) == MotionEvent.TOOL_TYPE_STYLUS &&
                        WindowUtil.isSecondaryButtonPressed(event)) {
                        performLongClick()
                    }
                }
            }
            3 -> {
                pendingLongPress?.let { v.removeCallbacks(it); pendingLongPress = null }
            }
        }
    }

    fun performLongClick() {
        // Fires only while attached and focused. If the view is pressed and has no listener, it
        // returns and leaves the task posted. Otherwise the listener's result, or performClick's,
        // decides whether the pressed state is cleared.
        if (view.parent != null && view.hasWindowFocus()) {
            if (view.isPressed && longClickListener == null) return
            val handled = longClickListener?.onLongClick(view) ?: view.performClick()
            if (handled) view.isPressed = false
            pendingLongPress?.let { view.removeCallbacks(it); pendingLongPress = null }
        }
    }
}
