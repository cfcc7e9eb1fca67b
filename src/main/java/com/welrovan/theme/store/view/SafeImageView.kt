/*
 * Draws like AppCompatImageView, but catches any Throwable thrown while drawing and passes it to
 * ActivityUtil.handleError instead of letting it leave onDraw.
 */
package com.welrovan.theme.store.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.util.ActivityUtil

class SafeImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyle: Int = 0,
) : AppCompatImageView(context, attrs, defStyle) {
    override fun onDraw(canvas: Canvas) {
        try {
            super.onDraw(canvas)
        } catch (ex: Throwable) {
            ActivityUtil.handleError(ex)
        }
    }
}
