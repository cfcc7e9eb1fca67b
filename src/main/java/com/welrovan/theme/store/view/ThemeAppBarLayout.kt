/*
 * Stacks its children vertically like a LinearLayout and derives a lifted flag from the scroll
 * flags in each child's LayoutParams. Styled attributes supply an optional background, and window
 * insets are handed to a ResultInsetsDispatcher. The generate and check overrides make every child
 * carry the nested LayoutParams, and each layout pass rechecks the flags, refreshing the drawable
 * state when lifted changes.
 */
package com.welrovan.theme.store.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.welrovan.theme.`R$styleable` as styleable
import com.model.x.launcher.R
import app.theme.feed.ResultInsetsDispatcher

class ThemeAppBarLayout constructor(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Recomputed on every layout pass: it is true when any child's scrollFlags has bit 1 set
     * together with bit 2 or bit 8.
     */
    var lifted = false
    private val pendingAction = ArrayList<Runnable>()
    var lastWindowInsets: WindowInsetsCompat? = null
    private var drawableState: IntArray? = IntArray(2)
    private val listeners = ArrayList<Any>()

    init {
        setOrientation(VERTICAL)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // With BOUNDS, the outline, and so any elevation shadow, follows the view's rectangle.
            outlineProvider = ViewOutlineProvider.BOUNDS
        }

        val a = context.obtainStyledAttributes(attrs,
            styleable.threeAttrIds, 0, R.style.ColorAppBarLayout)

        if (a.hasValue(0)) {
            var backgroundDrawable: Drawable? = null
            backgroundDrawable = try {
                // -1 means the attribute holds no resource id; in that case, or when loading
                // throws, a null background is set, which clears any existing one.
                var resId = a.getResourceId(0, -1)
                if (resId != -1) {
                    AppCompatResources.getDrawable(context, resId)
                } else null
            } catch (ex: Exception) {
                null
            }
            ViewCompat.setBackground(this, backgroundDrawable)
        }

        if (a.hasValue(2)) {
            a.getBoolean(2, false)
            requestLayout()
        }

        a.recycle()
        ViewCompat.setOnApplyWindowInsetsListener(this, ResultInsetsDispatcher(this, 0))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        var i = 0
        val count = childCount
        while (i < count) {
            // The cast holds because checkLayoutParams accepts only this class's LayoutParams, so
            // other params are converted when a child is added.
            val Params = getChildAt(i).layoutParams as LayoutParams
            if (Params.scrollInterpolator != null) {
                break
            }
            i++
        }

        var childRequiresLiftOnScroll = false
        i = 0
        val count2 = childCount
        while (i < count2) {
            val Params = getChildAt(i).layoutParams as LayoutParams
            val flags = Params.scrollFlags
            // Kotlin's infix and binds tighter than !=, so this tests (flags and 1) != 0. For
            // example, flags 3 passes (3 and 10 is 2), while flags 1 fails (1 and 10 is 0).
            if (flags and 1 != 0 &&
                flags and 0xa != 0) {
                childRequiresLiftOnScroll = true
                break
            }
            i++
        }

        // The drawable state is refreshed only on a change, so repeated layouts with the same
        // flags cost nothing extra.
        if (lifted != childRequiresLiftOnScroll) {
            lifted = childRequiresLiftOnScroll
            refreshDrawableState()
        }
    }

    override fun generateDefaultLayoutParams(): LayoutParams {
        return LayoutParams()
    }

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams {
        return LayoutParams(getContext(), attrs)
    }

    protected override fun generateLayoutParams(p: ViewGroup.LayoutParams?): LayoutParams {
        return toAppBarLayoutParams(p)
    }

    override fun checkLayoutParams(p: ViewGroup.LayoutParams?): Boolean {
        return p is LayoutParams
    }

    /**
     * Reallocates the two-slot array if it has been cleared, then returns whatever the superclass
     * builds.
     */
    override fun onCreateDrawableState(extraSpace: Int): IntArray? {
        if (drawableState == null) {
            drawableState = IntArray(2)
        }
        return super.onCreateDrawableState(extraSpace)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        height
    }

    /**
     * Only the AttributeSet constructor reads scrollFlags and scrollInterpolator, so params built
     * in code or copied from others start with 0 and null.
     */
    class LayoutParams : LinearLayout.LayoutParams {
        var scrollFlags = 0

        var scrollInterpolator: Interpolator? = null

        constructor() : super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
            val a = context.obtainStyledAttributes(attrs, styleable.twoAttrIds)
            // Index 1 holds the flags (default 0), and index 0 holds the interpolator resource.
            scrollFlags = a.getInt(1, 0)
            if (a.hasValue(0)) {
                val resId = a.getResourceId(0, 0)
                scrollInterpolator = AnimationUtils.loadInterpolator(context, resId)
            }
            a.recycle()
        }

        constructor(p: ViewGroup.LayoutParams) : super(p) {}
        constructor(source: ViewGroup.MarginLayoutParams) : super(source) {}
        constructor(source: LinearLayout.LayoutParams) : super(source) {}
    }

    companion object {
        @JvmStatic
        fun toAppBarLayoutParams(layoutParams: ViewGroup.LayoutParams?): LayoutParams {
            // Smart casts pick the copying constructor: LinearLayout params keep weight and
            // gravity on KitKat and later, margin params keep their margins, and anything else
            // keeps only width and height. A null fails at the !! with a NullPointerException.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && layoutParams is LinearLayout.LayoutParams) {
                return LayoutParams(layoutParams)
            } else if (layoutParams is ViewGroup.MarginLayoutParams) {
                return LayoutParams(layoutParams)
            } else {
                return LayoutParams(layoutParams!!)
            }
        }
    }
}
