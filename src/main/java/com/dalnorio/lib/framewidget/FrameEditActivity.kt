/*
 * Hosts the editing screen for a frame photo widget. A FrameHolder preview is placed centred in
 * the layout, earlier photo paths for the widget are restored from shared preferences, and theme
 * data is requested for a theme list. Picked and cropped photos come back through
 * onActivityResult, which fills the first empty slot of frameWidgetBean's crop map and records the
 * paths in sourcePaths and pickedUris. Button clicks and the content-picker result go to
 * dispatcher objects that receive this activity.
 */
package com.dalnorio.lib.framewidget

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.SparseArray
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import com.dalnorio.lib.framewidget.databinding.FrameWidgetEditMainLayoutBinding
import app.ui.OkClickListener
import app.ui.ResultDispatcher
import app.clicks.ClickDispatcher
import com.google.gson.reflect.TypeToken
import com.lib.request.Request
import com.model.x.launcher.R
import app.widget5.FrameHolder
import frames.FrameThemeAdapter
import frames.ThemeRetryRunnable
import app.theme.feed.ResultInsetsDispatcher
import app.listeners.WindowStyler

class FrameEditActivity : AppCompatActivity() {

    var widgetId = -1
    lateinit var widget: FrameHolder
    lateinit var binding: FrameWidgetEditMainLayoutBinding
    lateinit var photoPickerLauncher: ActivityResultLauncher<String>
    lateinit var frameWidgetBean: FrameWidgetBean

    private val frameName = "Frame17"
    val themeList = kotlin.collections.ArrayList<Any>()

    private var photoPath = ""
    var pendingPhotos: kotlin.collections.ArrayList<Any>? = null
    val sourcePaths = SparseArray<String>()
    val pickedUris = kotlin.collections.ArrayList<Uri>()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // On success both returned Uris must be present, because the non-null assertions throw
        // otherwise.
        if (requestCode == 24317) {
            if (resultCode == Activity.RESULT_OK) {
                val cropUri = data!!.extras!!.getParcelable<Uri>("selected_crop_photo_path")!!
                val sourceUri = data.extras!!.getParcelable<Uri>("selected_photo_file_path")!!
                pickedUris.add(cropUri)
                pickedUris.add(sourceUri)

                val map: MutableMap<Int, Uri?> = frameWidgetBean.frame_item_crop
                for (i in map.keys) {
                    // A slot counts as empty only when it holds the Uri.EMPTY instance itself,
                    // since === compares identity; only the first such slot is filled.
                    if (map[i] === Uri.EMPTY) {
                        map.put(i, cropUri)
                        frameWidgetBean.frame_item_source.put(i, sourceUri)
                        widget.loadPhoto("")
                        sourcePaths.put(i, sourceUri.path)
                        break
                    }
                }
            } else {
                // On cancel, every slot still holding Uri.EMPTY is dropped, and runCatching
                // swallows any exception raised by the loop.
                val map: MutableMap<Int, Uri?> = frameWidgetBean.frame_item_crop
                runCatching {
                    for (i in map.keys) {
                        if (map[i] === Uri.EMPTY) {
                            map.remove(i)
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.frame_widget_edit_main_layout)
        // -1 marks a missing id, and the same value is used in the preference keys below.
        widgetId = intent.getIntExtra("widget_id", -1)
        frameWidgetBean = FrameWidgetBean()
        intent.getStringExtra("frame_name")?.let { frameWidgetBean.frame_name = it }

        WindowStyler.applyCutoutMode(window)
        WindowStyler.applyFullscreenFlags(window)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, ResultInsetsDispatcher(this, 2))
        binding.backButton.setOnClickListener(
            ClickDispatcher(
                this,
                12
            )
        )

        widget = FrameHolder(this)
        // The params are read after addView, which assigns them, so the cast relies on the
        // container handing out FrameLayout.LayoutParams.
        binding.widgetContainer.addView(widget)

        (widget.layoutParams as FrameLayout.LayoutParams).apply {
            gravity = Gravity.CENTER
        }

        // Mode 0 is Context.MODE_PRIVATE. The keys are scoped by widget id, for example
        // frame_widget_7_photo_path for id 7.
        val preferences = getSharedPreferences("widget_box_pref", 0)
        photoPath = preferences.getString("frame_widget_${widgetId}_photo_path", "")!!

        // Up to four saved source paths, in slots 0 to 3, are restored. Null or empty entries are
        // skipped, so the restored slots keep their original indexes.
        for (i in 0..3) {
            val sourcePath = preferences.getString("frame_widget_${widgetId}_photo_source_paths_$i", "")
            if (sourcePath.isNullOrEmpty()) continue
            frameWidgetBean.copyFiles.put(i, sourcePath)
            sourcePaths.put(i, sourcePath)
        }

        widget.loadPhoto(photoPath)

        val themeList = kotlin.collections.ArrayList<Any>()
        binding.themeContainer.visibility = View.VISIBLE
        val adapter = FrameThemeAdapter(this, binding.themeRv, this, themeList)

        if (frameName.contains("Frame")) {
            Request.fetchNodes(this, "https://cdn.widgetstore.example/widgets/", "frame_cfg", "frame_widget",
                ThemeRetryRunnable(this, adapter), TypeToken.get(FrameWidgetBean::class.java)
                    .type)
        }

        binding.okButton.setOnClickListener(OkClickListener(this, 8))
        // The launcher is registered here because androidx requires registerForActivityResult to
        // be called before the activity is started.
        photoPickerLauncher = registerForActivityResult(ActivityResultContracts.GetContent(), ResultDispatcher(this, 5) as ActivityResultCallback<Uri?>)
    }

    companion object {
        const val defaultValue = 0
    }
}
