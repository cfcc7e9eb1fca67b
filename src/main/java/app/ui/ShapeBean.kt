package app.ui

import android.graphics.drawable.Drawable
import app.io.PreviewElement

class ShapeBean {
    val label: String?
    var preview: PreviewElement? = null
    var icon: Drawable? = null
    var resId: Int = 0
    val shapeName: String?

    constructor(title: String?, count: Int, subtitle:String?) {
        this.label = title
        this.resId = count
        this.shapeName = subtitle
    }

    /**
     * Leaves resId at 0 and preview null, and sets shapeName to an empty string rather than null.
     */
    constructor(title: String, drawable: Drawable?) {
        this.label = title
        this.icon = drawable
        this.shapeName = ""
    }
}
