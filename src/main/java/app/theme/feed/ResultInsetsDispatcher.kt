/*
 * Serves as both an activity-result callback for a picked image uri and a window-insets listener,
 * with kind choosing what the target is cast to. On a result, kind 1 sends the image from
 * EditInfoActivity to the system crop action for a square icon, and any other kind adds it to
 * NewCropPhotoActivity. For insets, kind 0 records them on a ThemeAppBarLayout and kind 2 pushes a
 * FrameEditActivity title bar below the display cutout. Other kinds set the target view's top
 * margin.
 */
package app.theme.feed

import android.content.Intent
import android.net.Uri
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.util2.CommonUtils
import com.welrovan.editlib.EditInfoActivity
import com.welrovan.theme.store.view.ThemeAppBarLayout
import com.model.x.launcher.R
import com.dalnorio.lib.framewidget.FrameEditActivity
import com.dalnorio.lib.framewidget.NewCropPhotoActivity
import java.io.File
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

class ResultInsetsDispatcher(
    val target: KeyEvent.Callback,
    val kind: Int
) : OnApplyWindowInsetsListener, ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        val uri = result as Uri?
        if (this.kind != 1) {
            val activity = target as NewCropPhotoActivity
            // A null uri, as when the pick returns nothing, leaves the activity untouched.
            if (uri != null) {
                val list = ArrayList<Uri>()
                list.add(uri)
                activity.addPhotos(list)
                // Redraws the crop view so the added photo appears; cropView must be non-null at
                // this point.
                activity.cropView!!.postInvalidate()
                return
            }
            return
        }
        val activity = target as EditInfoActivity
        if (uri != null) {
            uri.toString()
            val format: DateFormat = SimpleDateFormat(
                "yyyy-MM-ddhh-mm-ss",
                Locale.SIMPLIFIED_CHINESE
            )
            val s2 = EditInfoActivity.getIconDir()
            // The icon path is built from the icon directory, a launcher_ prefix, the current time
            // in the format above and .png, and it is stored on the activity before the crop
            // starts.
            activity.iconPath =
                CommonUtils.newBuilderPair(s2, "/launcher_").append(format.format(Date()))
                    .append(".png").toString()
            val file = File(s2)
            // Missing directories, including parents, are created before the crop intent is sent.
            if (!file.exists()) {
                file.mkdirs()
            }
            val intent = Intent("com.android.camera.action.CROP")
            intent.setDataAndType(uri, "image/*")
            intent.putExtra("crop", "true")
            // Equal aspect values, plus outputX and outputY both set to the app_icon_size
            // dimension in pixels, request a square icon.
            intent.putExtra("aspectX", 1)
            intent.putExtra("aspectY", 1)
            val iconSize =
                activity.resources.getDimension(R.dimen.app_icon_size).toInt()
            intent.putExtra("outputX", iconSize)
            intent.putExtra("outputY", iconSize)
            intent.putExtra("scale", true)
            intent.putExtra("outputFormat", "PNG")
            intent.putExtra("return-data", true)
            // The read permission lets the crop app read the picked uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            activity.cropUri = uri
            try {
                // The crop result returns to the activity under request code 16. If starting the
                // crop throws, the exception is printed, and iconPath and cropUri stay set.
                activity.startActivityForResult(intent, 16)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onApplyWindowInsets(view: View, compat: WindowInsetsCompat): WindowInsetsCompat {
        when (this.kind) {
            0 -> {
                val layout = target as ThemeAppBarLayout
                // Insets are kept only when the layout fits system windows; otherwise null is
                // stored.
                val compat1: WindowInsetsCompat? =
                    if (ViewCompat.getFitsSystemWindows(layout as View)) compat else null
                if (layout.lastWindowInsets != compat1) {
                    layout.lastWindowInsets = compat1
                }
            }

            2 -> {
                val activity = target as FrameEditActivity
                val displayCutoutCompat = compat.displayCutout
                // Without a cutout the title bar keeps its margin.
                displayCutoutCompat?.apply {
                    val safeInsetTop = this.safeInsetTop
                    val titleBar = activity.binding.backButton.parent as View
                    val layoutParams = titleBar.layoutParams
                    if (layoutParams is ViewGroup.MarginLayoutParams) {
                        layoutParams.topMargin = safeInsetTop
                    }
                    // Setting the params back makes the view request a new layout with the changed
                    // margin.
                    titleBar.layoutParams = layoutParams
                }
            }

            else -> {
                // For the remaining kinds the target itself must be a View; a null target is
                // skipped.
                val stableInsetTop = compat.stableInsetTop
                val targetView = this.target as View?
                targetView?.apply {
                    val layoutParams = this.layoutParams
                    if (layoutParams is ViewGroup.MarginLayoutParams) {
                        layoutParams.topMargin = stableInsetTop
                    }
                }
            }
        }
        // The insets are returned unchanged, so nothing is consumed here.
        return compat
    }
}
