package app.ui

import app.tabs.TabChangeListener

class TabSelectionCallback(val fragment: ShapeConfigFragment) : TabChangeListener {
    override fun onTabSelected(selectedTabIndex: Int) {
        // The colour picked in the custom stroke colour dialog (its dismissListener) replaces the
        // stroke colour and turns auto-fit off. This throws if shapeConfig is null.
        fragment.shapeConfig!!.strokeColor = selectedTabIndex
        fragment.shapeConfig!!.strokeAutoFit = false
        fragment.refreshData()
    }
}
