/*
 * A download callback that posts each progress value to the UI thread. There it copies the value
 * into the preview item's progress bar and hides the loading overlay once the value reaches 100 or
 * more.
 */
package app.store.feed

import app.download.DownloadCallback
import android.view.View
import com.welrovan.theme.store.WallpaperDetailPagerActivity
import com.welrovan.theme.store.view.WallpaperPreviewItemView

class WallpaperPreviewCallback(
    val activity: WallpaperDetailPagerActivity,
    val item: WallpaperPreviewItemView
) : DownloadCallback {
    override fun onProgress(code: Int) {
        activity.runOnUiThread {
            item.binding.progress.progress = code
            if (code >= 100) {
                item.binding.loadingLayout.visibility = View.GONE
            }
        }
    }
}
