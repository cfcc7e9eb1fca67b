/*
 * Shows an app widget host as a single launcher-style title label. A shared 1×1 placeholder
 * drawable sits above the text in portrait and to its left otherwise, and the label is sized to
 * fill the whole view on each measure. Key handling uses focusSuppressed as a mode switch: Enter
 * on the host moves into its focusable children or clicks a lone tagged child, and Escape leaves
 * that mode and refocuses the host. Touch events go to a LongPressDetector, and long clicks are
 * forwarded to performLongClick.
 */
package com.dalnorio.lib.base

import android.appwidget.AppWidgetHostView
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.model.x.launcher.R
import ui.touch.LongPressDetector

/**
 * Subclasses supply the label through getTitleText, which this base class's initializer calls
 * during construction.
 */
abstract class ShortcutStyleWidgetView(context: Context, attributeSet: AttributeSet?) :
    AppWidgetHostView(context), View.OnLongClickListener {
    private val touchHelper = LongPressDetector(this, this)
    private lateinit var mWidgetTitleView: TextView
    val inflater: LayoutInflater
    /**
     * True while key focus has been handed from the host to its children; Enter key-up sets it,
     * and it is cleared by Escape, by the host gaining focus, or when there is no child to move
     * to.
     */
    private var focusSuppressed = false

    abstract fun getTitleText(): String

    init {
        inflater = LayoutInflater.from(context)
        mWidgetTitleView = this.inflater.inflate(R.layout.lib_shortcut_widgets, this, false) as TextView
        this.addView(getWidgetTitleView())

        // The inflated label is looked up again by id after being added, so the field holds the
        // view found inside this host.
        mWidgetTitleView = findViewById<TextView>(R.id.lib_widget_title)!!
        // The bitmap lives in the companion object, so it is created once and shared by every
        // instance in the process.
        if (placeholderBitmap == null) {
            val bitmap = Bitmap.createBitmap(
                1,
                1, Bitmap.Config.ALPHA_8
            )
            placeholderBitmap = bitmap
        }
        val placeHolderDrawable: Drawable =
            BitmapDrawable(context.resources,
                placeholderBitmap)
        placeHolderDrawable.bounds.set(0, 0, -1, -1)

        when(resources.configuration.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                getWidgetTitleView().setCompoundDrawables(null, placeHolderDrawable, null, null)
                getWidgetTitleView().compoundDrawablePadding = 0
            }else -> {
                getWidgetTitleView().setCompoundDrawables(placeHolderDrawable, null, null, null)
                getWidgetTitleView().compoundDrawablePadding = 0
            }
        }


        getWidgetTitleView().textSize = 12f
        getWidgetTitleView().text = getTitleText()
        getWidgetTitleView().apply {
            // The label ends at 12 raw pixels, white, with no shadow, because this setting
            // replaces the scaled size set just above.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 12f)
            setTextColor(ColorStateList.valueOf(Color.WHITE))
            setShadowLayer(0f, 0f, 0f, Color.TRANSPARENT)
        }
    }

    /**
     * While suppressed, the host is offered focus ahead of its children; otherwise the children
     * are tried first.
     */
    override fun getDescendantFocusability() = if (this.focusSuppressed) {
        FOCUS_BEFORE_DESCENDANTS
    } else {
        FOCUS_AFTER_DESCENDANTS
    }

    override fun clearChildFocus(child: View?) {
        super.clearChildFocus(child)
        isSelected = false
    }

    override fun requestChildFocus(child: View, focused: View) {
        super.requestChildFocus(child, focused)
        this.isSelected = this.focusSuppressed
        this.isSelected = false
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        if (gainFocus) {
            this.focusSuppressed = false
            this.isSelected = false
        }
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Enter key-down is tracked here so that onKeyUp sees isTracking true only for a press
        // that began on this view.
        return if (!this.focusSuppressed && keyCode == KeyEvent.KEYCODE_ENTER) {
            event.startTracking()
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        // With no other focusables, the mode is cleared and super handles the key. With one
        // focusable and a non-null tag, that child is clicked and true is returned. With one
        // focusable and a null tag, the mode stays set and super handles the key. With two or
        // more, the first one gets focus.
        if (event.isTracking && !this.focusSuppressed && keyCode == KeyEvent.KEYCODE_ENTER) {
            focusSuppressed = true
            val focusables = this.getFocusables(FOCUSABLES_TOUCH_MODE)
            focusables.remove(this)
            when (focusables.size) {
                0 -> focusSuppressed = false
                1 -> {
                    if (tag != null) {
                        focusables[0].performClick()
                        focusSuppressed = true
                        return true
                    }
                }
                else -> {
                    focusables[0].requestFocus()
                    return true
                }
            }
        }
        return super.onKeyUp(keyCode, event)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Releasing Escape leaves the child mode, pulls focus back to the host and consumes the
        // event.
        return if (focusSuppressed && event.keyCode == KeyEvent.KEYCODE_ESCAPE
            && event.action == KeyEvent.ACTION_UP) {
            focusSuppressed = false
            requestFocus()
            true
        } else super.dispatchKeyEvent(event)
    }

    private fun getWidgetTitleView(): TextView {
        return this.mWidgetTitleView
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
    }

    override fun onMeasure(w: Int, h: Int) {
        var widthSize = MeasureSpec.getSize(w)
        var heightSize = MeasureSpec.getSize(h)
        setMeasuredDimension(widthSize, heightSize)
        val layoutParams = getWidgetTitleView().layoutParams
        layoutParams.width = widthSize
        layoutParams.height = heightSize

        // The label is measured at exactly the host's own size, so it fills the view on every
        // measure.
        val widthSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY)
        val heightSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY)
        getWidgetTitleView().measure(widthSpec, heightSpec)
        if( heightSize > -1 ) heightSize = -1
        val top = (layoutParams.height - heightSize)/2
        getWidgetTitleView().apply {
            setPadding(0, if( top < 0 ) 0 else top, 0, 0)
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // A new press cancels any long-press callback still queued from an earlier gesture.
        if (ev.action == MotionEvent.ACTION_DOWN)
            touchHelper.pendingLongPress?.let { removeCallbacks(it); touchHelper.pendingLongPress = null }

        var node = this as View
        var count = 0
        while (count < 5 && node.parent != null) {
            node = (node.parent as View)
            count ++
        }

        touchHelper.onTouch(ev)
        // Returning false lets the children keep receiving the touch while the detector still
        // observes it.
        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        touchHelper.onTouch(event)
        // Returning true consumes the event so that later moves and the release reach this view.
        return true
    }

    override fun onLongClick(v: View) = performLongClick()

    companion object {
        var placeholderBitmap: Bitmap? = null
    }
}
