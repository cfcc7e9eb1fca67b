/*
 * Saves a loaded preview bitmap as the thumbnail of the wallpaper bound to the view, keyed by its
 * name. A drawable that is not a BitmapDrawable, or an unset view.wallpaper, throws.
 */
package app.store.feed

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.welrovan.theme.store.WallpaperSetActivity
import com.welrovan.theme.store.view.WallpaperPreviewItemView

fun WallpaperPreviewLoader(
    drawable: Drawable?,
    view: WallpaperPreviewItemView
) {
    val bitmap = (drawable as BitmapDrawable).bitmap
    val bean = view.wallpaper!!
    WallpaperSetActivity.saveThumbnail(bitmap, bean.name)
}
