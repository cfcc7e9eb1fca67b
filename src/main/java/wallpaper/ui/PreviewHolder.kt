package wallpaper.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.welrovan.theme.store.view.WallpaperPreviewItemView

/**
 * Holder of one cell of the wallpaper preview strip; the trailing spacer has no preview view.
 */
class PreviewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Null for the trailing spacer, so callers must check before binding a preview.
     */
    @JvmField
    val previewView: WallpaperPreviewItemView? = view as? WallpaperPreviewItemView
}
