package app.ui

import android.widget.RadioGroup
import com.model.x.launcher.R

/**
 * Maps the checked radio button to the shape stroke settings, and only auto-fit sets strokeAutoFit true.
 * Unknown ids change nothing. shapeConfig must be non-null whenever a known option is checked.
 */
class TintCheckListener(private val fragment: ShapeConfigFragment) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(radioGroup: RadioGroup?, i: Int) {
        val noneId: Int = R.id.none
        if (i == noneId) {
            fragment.shapeConfig!!.strokeColor = 0
            fragment.shapeConfig!!.strokeAutoFit = false
            fragment.refreshData()
            return
        }
        val whiteId: Int = R.id.white
        if (i == whiteId) {
            fragment.shapeConfig!!.strokeColor = -1
            fragment.shapeConfig!!.strokeAutoFit = false
            fragment.refreshData()
            return
        }
        val autoFitId: Int = R.id.stroke_auto_fit
        if (i == autoFitId) {
            // Auto-fit still stores a fixed colour alongside the flag.
            fragment.shapeConfig!!.strokeAutoFit = true
            fragment.shapeConfig!!.strokeColor = 267461462
            fragment.refreshData()
            return
        }
        val translucentId: Int = R.id.translucent
        if (i == translucentId) {
            fragment.shapeConfig!!.strokeColor = -1996488705
            fragment.shapeConfig!!.strokeAutoFit = false
            fragment.refreshData()
        }
    }
}
