package app.store.feed

import app.download.DownloadCallback
import com.google.android.material.sidesheet.b_2
import com.welrovan.theme.store.WallpaperDetailPagerActivity
import com.welrovan.theme.store.view.WallpaperPreviewItemView

class WallpaperPreviewCallback(
    val activity: WallpaperDetailPagerActivity,
    val item: WallpaperPreviewItemView
) : DownloadCallback {
    override fun onProgress(code: Int) {
        // Download callbacks may arrive off the main thread, so the item view update is posted to
        // the UI thread.
        activity.runOnUiThread(
            b_2(
                code, 1, item
            )
        )
    }
}
