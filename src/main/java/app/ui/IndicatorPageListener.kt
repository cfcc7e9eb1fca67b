/*
 * Keeps page indicator dots in step with a ViewPager2: on each selection, exactly one dot is
 * marked selected, the one at the chosen position. The dot count is read from the shared IntRef on
 * every call.
 */
package app.ui

import android.widget.ImageView
import androidx.viewpager2.widget.ViewPager2
import kotlin.jvm.internal.Ref

class IndicatorPageListener(private val pageCountRef: Ref.IntRef, private val fragment: ShapeConfigFragment):
    ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        for (i in 0 until pageCountRef.element) {
            val imageView: ImageView = fragment.binding.pageIndicator.getChildAt(i) as ImageView
            imageView.isSelected = i == position
        }
    }
}
