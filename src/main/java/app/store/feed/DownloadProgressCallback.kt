/*
 * Passes download percentages to the bottom-bar button and to the preview's progress bar. It hides
 * the preview's loading layout once the value reaches 100.
 */
package app.store.feed

import android.view.View
import app.download.DownloadCallback
import com.liveeffectlib.views.DownloadProgressButton
import com.welrovan.theme.store.WallpaperDetailPagerActivity
import com.welrovan.theme.store.view.WallpaperPreviewItemView

/**
 * Shows a wallpaper's download progress on its bottom-bar button and on its preview.
 */
class DownloadProgressCallback(
    val activity: WallpaperDetailPagerActivity,
    val button: DownloadProgressButton,
    val item: WallpaperPreviewItemView
) : DownloadCallback {
    override fun onProgress(percent: Int) {
        // Both views are touched only inside runOnUiThread, so onProgress can be invoked from any
        // thread.
        activity.runOnUiThread {
            button.setProgress(percent)
            item.binding.progress.progress = percent
            // Because the check is >=, values above 100 also hide the layout. Nothing here shows
            // it again.
            if (percent >= 100) {
                item.binding.loadingLayout.visibility = View.GONE
            }
        }
    }
}
