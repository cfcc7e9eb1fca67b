/*
 * Sets the device wallpaper from an image file: the bitmap is decoded, cropped to a size suggested
 * by WallpaperUtils and applied, and the suggestion is then stored for that file and generally. As
 * a suspend (CoroutineScope) -> Unit, an instance serves directly as a coroutine body, and its
 * blocking work runs on whatever dispatcher launches it.
 */
package app.store.feed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.WindowManager
import com.welrovan.theme.store.ThemePreviewActivity
import com.welrovan.theme.store.util.WallpaperUtils
import kotlinx.coroutines.CoroutineScope
import java.io.File

class WallpaperApplyTask(
    private val activity: ThemePreviewActivity,
    private val filePath: String,
) : suspend (CoroutineScope) -> Unit {
    /** Runs as a coroutine body: activity.launch(Dispatchers.IO, block = WallpaperApplyTask(...)). */
    override suspend fun invoke(scope: CoroutineScope) {
        applyWallpaper()
    }

    fun applyWallpaper() {
        // Nothing happens unless both activity.fileRoot and the image file exist.
        if (activity.fileRoot.exists() &&
            File(filePath).exists()
        ) {
            var currentBitmap: Bitmap? =
                null
            // Decoding failures, including OutOfMemoryError, leave the bitmap null, as does an
            // undecodable file, so no wallpaper is set.
            try {
                currentBitmap = BitmapFactory.decodeFile(filePath)
            } catch (ignored: OutOfMemoryError) {
            } catch (ignored: Exception) {
            }
            if (currentBitmap != null) {
                val resources = activity.resources
                // The WindowManager, not a WallpaperManager, is what getWallpaperSuggest receives.
                val wallpaperManager =
                    activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val wallpaperSuggest =
                    WallpaperUtils.getWallpaperSuggest(resources, wallpaperManager)
                WallpaperUtils.realSetWallpaper(
                    activity,
                    WallpaperUtils.cropWallpaperBitmap(
                        currentBitmap,
                        wallpaperSuggest,
                        null
                    ), wallpaperSuggest
                )
                WallpaperUtils.saveSpecialSuggestWallpaperDimension(
                    activity,
                    File(filePath).path,
                    wallpaperSuggest
                )
                WallpaperUtils.saveSuggestWallpaperDimension(activity)
            }
        }
    }
}
