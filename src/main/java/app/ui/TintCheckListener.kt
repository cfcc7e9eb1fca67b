package app.ui

import android.widget.RadioGroup
import com.model.x.launcher.R

/**
 * Maps the checked radio button to the shape stroke settings, and only auto-fit sets autoFit true.
 * Unknown ids change nothing. shapeConfig must be non-null whenever a known option is checked.
 */
class TintCheckListener(private val fragment: ShapeConfigFragment) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(radioGroup: RadioGroup?, i: Int) {
        val noneId: Int = R.id.none
        if (i == noneId) {
            fragment.shapeConfig!!.color = 0
            fragment.shapeConfig!!.autoFit = false
            fragment.refreshData()
            return
        }
        val whiteId: Int = R.id.stroke_white
        if (i == whiteId) {
            fragment.shapeConfig!!.color = -1
            fragment.shapeConfig!!.autoFit = false
            fragment.refreshData()
            return
        }
        val autoFitId: Int = R.id.stroke_auto_fit
        if (i == autoFitId) {
            // Auto-fit still stores a fixed colour alongside the flag.
            fragment.shapeConfig!!.autoFit = true
            fragment.shapeConfig!!.color = 267461462
            fragment.refreshData()
            return
        }
        val translucentId: Int = R.id.translucent
        if (i == translucentId) {
            fragment.shapeConfig!!.color = -1996488705
            fragment.shapeConfig!!.autoFit = false
            fragment.refreshData()
        }
    }
}
