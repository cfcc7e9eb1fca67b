/*
 * Handles a click on one wallpaper-page item according to selectType: 1 starts an image picker, 2
 * offers the system chooser for setting a wallpaper, and any other value opens
 * WallpaperSetActivity for the full-size file behind a displayed item. Outside SimpleStoreActivity
 * the document picker, like WallpaperSetActivity, is started for a result with request code 1.
 */
package app.store.feed

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import com.welrovan.theme.store.SimpleStoreActivity
import com.welrovan.theme.store.WallpaperSetActivity
import com.model.x.launcher.R
import java.io.File

class MineItemClickListener(
    private val mine: WallpaperPageHolder,
    private val selectType: Int,
    private val index: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
            if (selectType == 1) {
                with(mine.wallpaperView) {
                    val requestCode = 1
                    // Inside a SimpleStoreActivity the pre-registered pickMediaLauncher handles
                    // the pick; it must be set before any click, because !! throws when it is
                    // null.
                    if (context is SimpleStoreActivity) {
                        val activity = context as SimpleStoreActivity
                        activity.pickMediaLauncher!!.launch("image/*")
                    } else {
                        // From API 19 on, except on devices whose brand is exactly "Xiaomi",
                        // ACTION_OPEN_DOCUMENT with CATEGORY_OPENABLE is used; otherwise
                        // ACTION_GET_CONTENT is used.
                        val intent =
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT &&
                                        !TextUtils.equals("Xiaomi", Build.BRAND)
                                ) {
                                    Intent(Intent.ACTION_OPEN_DOCUMENT).also { intent ->
                                        intent.addCategory(Intent.CATEGORY_OPENABLE)
                                    }
                                } else {
                                    Intent(Intent.ACTION_GET_CONTENT)
                                }
                        intent.type = "image/*"
                        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                        activity.startActivityForResult(intent, requestCode)
                    }
                }
            } else if (selectType == 2) {
                with(mine.wallpaperView) {
                    val intent = Intent.createChooser(
                        Intent(Intent.ACTION_SET_WALLPAPER),
                        resources.getString(R.string.set_to_wallpaper)
                    )
                    // Any exception from starting the chooser is swallowed, so the click then has
                    // no effect.
                    try {
                        activity.startActivity(intent)
                    } catch (ignored: Exception) {
                    }
                }
            } else {
                // index is offset by two, so index 2 reads displayItems[0] and index 5 reads
                // displayItems[3]; an index below 2 throws.
                val wallpaperItem = mine.wallpaperView.displayItems[index-2]
                if (wallpaperItem.filePath != null) {
                    val intent = Intent(mine.wallpaperView.context, WallpaperSetActivity::class.java)
                    // Maps the thumbnail path to the full image by dropping every "thumb/" and
                    // turning every ".png" into ".jpg", e.g. "w/thumb/a.png" becomes "w/a.jpg".
                    val src_file_full_path =
                        wallpaperItem.filePath.replace(
                            "thumb/", ""
                        ).replace(".png", ".jpg")
                    val uri = Uri.fromFile(File(src_file_full_path))
                    intent.data = uri
                    mine.wallpaperView.activity.startActivityForResult(intent, 1)
                }
            }
    }
}
