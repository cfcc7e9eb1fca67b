/*
 * For each theme entry that has an icon, draws the icon through the current shape configuration
 * and stores the result as the entry's largeIcon; entries with no icon keep their old largeIcon.
 * shapeConfig must be set when any icon exists, or the !! throws.
 */
package app.ui

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import app.io.BitmapUtils

internal fun ShapeConfigFragment.loadBitmaps() {
    themeEntries.forEach { itemLiveData ->
        itemLiveData.icon?.let { bitmap ->
            val drawable: Drawable = shapeConfig!!.decorate(
                requireActivity(),
                BitmapDrawable(bitmap),
                itemLiveData.component.toString(),
                itemLiveData.label
            )
            val icon: Bitmap? = BitmapUtils.drawableToBitmap(activity, drawable)
            itemLiveData.largeIcon = icon
        }
    }
}
