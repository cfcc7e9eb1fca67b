package app.ui

import app.tabs.TabChangeListener

class TabSelectionCallback(val fragment: ShapeConfigFragment) : TabChangeListener {
    override fun onTabSelected(selectedTabIndex: Int) {
        // Picking a preset clears the customized flag. This throws if shapeConfig is null.
        fragment.shapeConfig!!.selectedShape = selectedTabIndex
        fragment.shapeConfig!!.customized = false
        fragment.refreshData()
    }
}
