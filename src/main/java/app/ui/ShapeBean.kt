package app.ui

import android.graphics.drawable.Drawable
import app.io.PreviewElement

class ShapeBean {
    val title: String?
    var icon: PreviewElement? = null
    var drawable: Drawable? = null
    var count: Int = 0
    val subtitle: String?

    constructor(title: String?, count: Int, subtitle:String?) {
        this.title = title
        this.count = count
        this.subtitle = subtitle
    }

    /**
     * Leaves count at 0 and icon null, and sets subtitle to an empty string rather than null.
     */
    constructor(title: String, drawable: Drawable?) {
        this.title = title
        this.drawable = drawable
        this.subtitle = ""
    }
}
