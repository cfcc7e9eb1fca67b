/*
 * A single listener that implements three callback interfaces and picks its behaviour by kind,
 * casting the untyped target to the type that branch expects. back() either updates a clock's
 * weather icon (kind 2) or, for every other kind, posts schedule loading to a calendar widget.
 * onActivityResult handles a single Uri for kinds 4, 5 and 7 and a list of Uris otherwise.
 * onApplyWindowInsets ignores kind and always treats target as a
 * LinearLayoutWithDefaultTouchRecepient.
 */
package app.ui

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.text.TextUtils
import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.listeners.CompletionListener
import app.listeners.DataParser
import app.sidebar.widget.CalendarWidget
import app.util.CollectionUtils
import app.util2.CommonUtils
import app.widget.BaseWidget
import com.gallery.imageselector.VideoSelectorActivity
import com.welrovan.theme.store.SimpleStoreActivity
import com.welrovan.theme.store.WallpaperSetActivity
import com.liveeffectlib.PictureEffectSettingActivity
import com.model.x.launcher.R
import com.weather.widget.LiuDigtalClock
import com.dalnorio.lib.framewidget.FrameEditActivity
import com.dalnorio.lib.framewidget.FrameWidgetBean
import com.dalnorio.lib.framewidget.NewCropPhotoActivity
import com.jallevia.launcher.locker.LinearLayoutWithDefaultTouchRecepient
import java.io.File

class ResultDispatcher(
    private val target: Any, // 原始实例
    private val kind: Int
) : CompletionListener, OnApplyWindowInsetsListener,
    ActivityResultCallback<Any?> {

    /**
     * The string s is passed on only in the kind 2 branch; the other branch ignores it.
     */
    override fun back(s: String?) {


        when (kind) {
            2 -> {
                val d = target as LiuDigtalClock
                d::class.java.also { clazz ->
                    LiuDigtalClock.updateWeatherIcon(d, R.drawable.weather_unknow,
                        s
                    )
                }

            }

            else -> {
                // Every kind except 2 reaches this cast, so target must then be a CalendarWidget.
                val d: BaseWidget = target as CalendarWidget
                d::class.java.also { clazz ->
                    d.launcher.runOnUiThread { (d as CalendarWidget).onScheduleLoaded() }
                }
            }
        }
    }

    /**
     * @param object2 可以是 Uri 也可以是 List<Uri>
     */
    override fun onActivityResult(object2: Any?) {
        // The expected payload depends on kind: a nullable Uri for 4, 5 and 7, and a nullable list
        // of Uri for the else branch.
        when (kind) {
            4 -> {
                val uri = object2 as Uri?

                val d = target as VideoSelectorActivity
                d::class.java.also { clazz ->
                    if (uri != null) {
                        uri.toString()
                        ArrayList<Uri>().let { arrayList: ArrayList<Uri> ->
                            arrayList.add(uri)
                            d.onImagesSelected(arrayList)
                        }
                    } else {
                        d.finish()
                    }
                }

            }
            5 -> {
                val uri = object2 as Uri?

                val d = target as FrameEditActivity
                d::class.java.also { clazz ->
                    val frameBean: FrameWidgetBean = d.frameWidgetBean
                    if (uri != null) {
                        uri.toString()
                        val intent = Intent(d, NewCropPhotoActivity::class.java)
                        intent.putParcelableArrayListExtra(
                            "is_select_images_uri",
                            arrayListOf(uri)
                        )
                        val download_url: String = frameBean.getDownload_url()
                        // Takes the name between the last '/' and the last '.' of the download
                        // URL, so "a/b/frame01.zip" gives "frame01".
                        val substring: String = download_url.substring(
                            download_url.lastIndexOf("/") + 1, download_url.lastIndexOf(".")
                        )
                        // The mask folder is <external files dir>/res/frame_widget/<name>.
                        val maskPath = CommonUtils.concatStrings(
                            File(
                                d.getExternalFilesDir(null),
                                "res"
                            ).absolutePath, "/frame_widget/", substring
                        )
                        val file = File(maskPath)
                        // The mask defaults to the first frame_mask entry and is replaced by the
                        // mask of any slot whose crop is still Uri.EMPTY; if several slots are
                        // empty, the last one iterated wins.
                        var maskAbsolutePath =
                            File(file, frameBean.getFrame_mask()[0].toString() + ".png").absolutePath
                        val frameItemCrop = frameBean.getFrame_item_crop()
                        val iterator = frameItemCrop.keys.iterator()
                        while (iterator.hasNext()) {
                            iterator.next().also {
                                // Identity comparison with the Uri.EMPTY singleton is what marks a
                                // slot that is still waiting for a photo.
                                if (frameItemCrop[it] === Uri.EMPTY) {
                                    maskAbsolutePath = File(
                                        file,
                                        frameBean.getFrame_mask()[it].toString() + ".png"
                                    ).absolutePath
                                }
                            }
                        }
                        intent.putExtra("mask_file", maskAbsolutePath)
                        // A back image is passed only when the frame has at most one size entry.
                        if (frameBean.getSize().size <= 1) {
                            intent.putExtra(
                                "back_file",
                                File(
                                    file,
                                    CommonUtils.concatTwo(
                                        frameBean.getFrame_back(),
                                        ".png"
                                    )
                                ).absolutePath
                            )
                        }
                        // The crop result comes back to the FrameEditActivity's onActivityResult
                        // under this request code.
                        d.startActivityForResult(
                            intent,
                            24317
                        )
                    } else {
                        // With no Uri chosen, the slots still holding Uri.EMPTY are dropped from
                        // the crop map; runCatching swallows any failure, such as a map whose
                        // iterator does not support remove.
                        val frameItemCrop = frameBean.getFrame_item_crop()
                        runCatching {
                            // 移除无效的 item
                            val iterator = frameItemCrop.keys.iterator()
                            while (iterator.hasNext()) {
                                if (frameItemCrop[iterator.next()] === Uri.EMPTY) {
                                    iterator.remove()
                                }
                            }
                        }
                    }
                }

            }
            7 -> {
                val uri = object2 as Uri?

                val d = target as SimpleStoreActivity
                d::class.java.also { clazz ->
                    if (uri != null) {
                        uri.toString()
                        val intent = Intent(d, WallpaperSetActivity::class.java)
                        // The picked image travels as the intent data to WallpaperSetActivity; a
                        // null Uri starts nothing.
                        intent.data = uri
                        d.startActivityForResult(
                            intent,
                            1
                        )
                    }
                }
            }
            else -> {
                val list = object2 as List<Uri?>?
                val d = target as PictureEffectSettingActivity
                d::class.java.also { clazz ->
                    if (CollectionUtils.isNotEmpty(list)) {
                        val e = d.effectAdapter
                        // The selected position is turned into its string form, so 3 gives "3";
                        // the adapter is updated and redrawn only when that tag changes.
                        val selected = CommonUtils.appendInt(StringBuilder(), d.selectedPosition, "")
                        if (!TextUtils.equals(e.selectedTag, selected)) {
                            e.selectedTag = selected
                            e.notifyDataSetChanged()
                        }
                        // The old bitmaps are cleared first, so the list holds only this selection
                        // afterwards.
                        d.bitmaps.clear()
                        for (uri in list!!) {
                            var bitmap: Bitmap? = null
                            // A Uri that fails to open or decode is skipped silently, so bitmaps
                            // can end up shorter than the list.
                            try {
                                val fileDescriptor =
                                    d.getContentResolver().openFileDescriptor(uri!!, "r")
                                val options = BitmapFactory.Options()
                                bitmap =
                                    BitmapFactory.decodeFileDescriptor(
                                        fileDescriptor!!.fileDescriptor,
                                        null,
                                        options
                                    )
                            } catch (e: Exception) {
                            }
                            if (bitmap != null) {
                                // Each bitmap is scaled to targetSize; for the "picture_disc"
                                // effect it is also cropped to a circle after scaling.
                                d.bitmaps.add(
                                    if (TextUtils.equals(
                                            d.effectType,
                                            "picture_disc"
                                        )
                                    ) DataParser.cropCircle(
                                        DataParser.scaleBitmap(bitmap, d.targetSize)
                                    ) else DataParser.scaleBitmap(bitmap, d.targetSize)
                                )
                            }
                        }
                        // The loaded bitmaps are reported first and the views refreshed after,
                        // once all Uris have been processed.
                        d.onBitmapsLoaded()
                        d.refreshViews()
                        list.toString()
                    }
                }
            }
        }
    }

    override fun onApplyWindowInsets(view: View, windowInsetsCompat: WindowInsetsCompat): WindowInsetsCompat {

        // The view's own padding is cleared and the stable top inset is moved onto target as top
        // padding; the insets are returned unchanged.
        view.setPadding(0, 0, 0, 0)
        val systemWindowInsetTop: Int = windowInsetsCompat.stableInsetTop
        (target as LinearLayoutWithDefaultTouchRecepient).setPadding(
            0,
            systemWindowInsetTop,
            0,
            0
        )
        return windowInsetsCompat
    }

}
