/*
 * Turns a ProgressBar into a ring whose two colours and stroke width come from styled attributes,
 * and mirrors each progress change into an optional percentage label. The ring drawable becomes
 * either the indeterminate or the progress drawable, depending on the mode the superclass already
 * read from attrs. Once progress reaches max, setProgress hides the label's parent.
 */
package com.welrovan.theme.store.progress

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.welrovan.theme.`R$styleable` as styleable
import com.model.x.launcher.R
import ui.progress.ProgressRingDrawable as CircularProgressDrawable

class CircleProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyle: Int = 0
) : ProgressBar(context, attrs, defStyle) {

    var progressText: TextView? = null

    init {
        val typedArr: TypedArray = context.obtainStyledAttributes(attrs, styleable.sixAltAttrIds, defStyle, 0)
        typedArr.getInteger(0, 0)
        val arcColor = typedArr.getColor(
            2,
            ResourcesCompat.getColor(context.resources, R.color.theme_color_primary, null)
        )
        val circleColor = typedArr.getColor(
            1,
            ResourcesCompat.getColor(context.resources, R.color.theme_color_primary_dark, null)
        )
        val strokeWidth = typedArr.getDimension(
            5,
            context.resources.getDimension(R.dimen.ts_color_circle_loading_strokewidth)
        )

        val progressMax = typedArr.getInt(0, 100)

        val drawable = CircularProgressDrawable(context, isIndeterminate)
        if (isIndeterminate) {
            indeterminateDrawable = drawable
        } else {
            progressDrawable = drawable
            max = progressMax
            progress = 0
        }
        val state = drawable.ringState
        // Go by the code, not the local names: the colour from index 2 goes to circlePaint, and
        // the one from index 1 goes to state.color.
        state.circlePaint.color = arcColor
        drawable.invalidateSelf()
        state.color = circleColor
        drawable.invalidateSelf()
        state.strokeWidth = strokeWidth
        // The same width is stored on the state and on arcPaint so that the two match.
        state.arcPaint.strokeWidth = strokeWidth
        drawable.invalidateSelf()

        typedArr.recycle()
    }

    override fun setProgress(value: Int) {
        super.setProgress(value)
        // progressText is null during superclass construction and until a caller assigns it, so
        // the label update is skipped then.
        progressText?.let {
            it.text = "${value}%"
        }
        // With max 100, for example, setProgress(100) shows "100%" and then hides the label's
        // parent; nothing here makes it visible again.
        if (value == max) {
            (progressText?.parent as View?)?.let { it.visibility = View.GONE }
        }
    }
}
