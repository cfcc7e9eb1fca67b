/*
 * Draws a 32 dp add-photo frame bitmap centred over whatever image the view already shows, but
 * only while frameVisible is set.
 */
package com.dalnorio.lib.framewidget

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import com.model.x.launcher.R

class AddImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * The size uses the system display density, so at density 3.0 the bitmap is 96 × 96 pixels.
     */
    private val frameBitmap: Bitmap = ResourcesCompat.getDrawable(resources, R.drawable.add_photo_frame, null)?.toBitmap(
        (32 * Resources.getSystem().displayMetrics.density).toInt(),
        (32 * Resources.getSystem().displayMetrics.density).toInt()
    )!!
    private val frameBounds = Rect(0, 0, frameBitmap.width, frameBitmap.height)
    private val overlayPaint = Paint().apply { color = 0x88FF0000.toInt() }
    /**
     * Exposed as a plain Java field; onDraw only reads it, so a change shows on the next redraw.
     */
    @JvmField
    var frameVisible = true

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (frameVisible) {
            canvas.save()
            // The offsets use integer division: a 200 px wide view with a 96 px frame is shifted
            // by (200 − 96) / 2 = 52 px.
            canvas.translate(((this.width - frameBounds.width()) / 2).toFloat(), ((this.height - frameBounds.height()) / 2).toFloat())
            canvas.drawBitmap(frameBitmap, null, frameBounds, null)
            canvas.restore()
        }
    }
}
