/*
 * Applies a user's shape choice from a radio button that ShapeAdapter bound. The bean in the
 * button's tag is turned into a shape or a preview selection on the fragment's shapeConfig. The
 * fragment's controls and data are then refreshed, and the stored index and checked button are
 * moved to this one.
 */
package app.ui

import android.widget.CompoundButton
import app.util2.PrimeHelper

class ShapeCheckedListener(
    private val adapter: ShapeAdapter, private val fragment: ShapeConfigFragment,
    private val pageOffset: Int,
    private val index: Int
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Unchecks, including the one done below on the previous button, are ignored.
        if (isChecked) {
            val shapeBean = buttonView!!.tag as ShapeBean
            val shapeName = shapeBean.shapeName

            // A non-empty name is looked up as a shape. An empty name clears the shape instead.
            if (shapeName!!.isNotEmpty()) {
                val shape = PrimeHelper.getShapeByName(shapeName)
                fragment.shapeConfig!!.setShape(shape)
            } else {
                fragment.shapeConfig!!.setShape(null)
                if (shapeBean.preview != null) {
                    // no named shape: select the bean's own preview element instead
                    fragment.shapeConfig!!.setSelectElement(shapeBean.preview!!)
                }
            }
            fragment.setControlsEnabled(shapeName)
            fragment.refreshData()
            // Page offset plus on-page index gives the index into shapeItems, the same one the
            // adapter compares against.
            fragment.selectedShapeIndex = pageOffset + index

            // The previous button is unchecked by hand, because each radio sits in its own list
            // cell.
            fragment.checkedRadio?.isChecked = false
            fragment.checkedRadio = buttonView
        }
    }
}
