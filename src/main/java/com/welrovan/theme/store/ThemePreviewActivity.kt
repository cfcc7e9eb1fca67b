/*
 * Previews a theme received as theme_data. It finds the theme's folder, shows its wallpaper image,
 * fills a list through ThemePreviewAdapter, and wires the back, favorite, apply and add-folder
 * buttons to listeners. The activity is its own CoroutineScope backed by a MainScope, so launch
 * here starts jobs in that scope, and the loaders name Dispatchers.IO explicitly. loadedThemes is
 * a static list: onCreate starts a load only while it holds fewer than 12 items, and onDestroy
 * clears it. While previewFragment is open in fragmentContainer, back closes that fragment and
 * reloads icons instead of leaving the activity.
 */
package com.welrovan.theme.store

import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.io.BitmapUtils
import app.io.FrameDecorator
import app.store.feed.IconLoader
import app.store.feed.PreviewAppLoader
import app.store.feed.ThemePreviewAdapter
import app.theme.feed.PreviewResultCallback
import app.ui.ActionClickListener
import app.ui.MultiClickListener as FavoriteClickListener
import app.ui.OkClickListener
import app.ui.PrivateFolderAddListener
import app.ui.ShapeConfigFragment
import app.util2.CommonUtils
import app.util2.IconShape
import com.model.x.launcher.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import app.launcher.tasks.WindowUtil
import app.util.ActivityUtil
import com.welrovan.theme.databinding.ThemePreviewLayoutBinding as ThemePreviewBinding
import app.theme2.ThemeInfo
import java.io.File

class ThemePreviewActivity : AppCompatActivity(), CoroutineScope {

    /**
     * MainScope uses the main dispatcher with a SupervisorJob. coroutineContext below hands on its
     * context, so every launch in this class runs under this job.
     */
    val scope = MainScope()

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    lateinit var binding: ThemePreviewBinding
    lateinit var fileRoot: File
    lateinit var dm: DisplayMetrics
    lateinit var bean: ThemeInfo
    lateinit var adapter: ThemePreviewAdapter

    /**
     * Built in onCreate. For themes that are not in the new style, its settings are reset right
     * after creation.
     */
    lateinit var themeUtil: FrameDecorator
    var previewFragment: ShapeConfigFragment? = null

    companion object {
        /**
         * Static, so its contents outlive any single activity until onDestroy empties them.
         */
        @JvmField
        val loadedThemes = ArrayList<app.theme2.PreviewItem>()
    }
    override fun onBackPressed() {
        // The first back press closes an open shape fragment. The fragment is removed, the
        // container hidden, the reference cleared and icons reloaded on IO, with
        // PreviewResultCallback handling the completion. The activity itself closes only when no
        // fragment is open.
        if (binding.fragmentContainer.visibility == View.VISIBLE && previewFragment != null) {
            supportFragmentManager.beginTransaction().remove(previewFragment!!).commit()
            binding.fragmentContainer.visibility = View.GONE
            previewFragment = null
            // The loader is cast to the suspend lambda type that launch expects for its block.
            launch(Dispatchers.IO, block = IconLoader(this, null) as suspend CoroutineScope.() -> Unit)
                .invokeOnCompletion(PreviewResultCallback(this, 1))
            return
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            WindowUtil.setStatusBarWhite(window)
            // The translucent status flag is set again after being cleared above, so the layout
            // extends under the status bar. The top bar's padding below makes room for the bar.
            window.setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            )
        }

        binding = DataBindingUtil.setContentView<ThemePreviewBinding>(
            this,
            R.layout.theme_preview_layout
        )!!
        // padding top
        binding.topBar.setPadding(
            binding.topBar.left,
            BitmapUtils.getStatusBarHeight(this),
            binding.topBar.right,
            binding.topBar.bottom
        )

        bean = intent.getSerializableExtra("theme_data") as ThemeInfo

        // The theme folder is themeDir plus the theme name. If that folder is missing, the
        // .ThemePlay folder on shared external storage is tried instead. fileRoot keeps the new
        // path even when that folder is missing too.
        fileRoot = File(ActivityUtil.themeDir, bean.themeName)
        if (!fileRoot.exists()) {
            Environment.getExternalStorageDirectory()?.let {
                fileRoot = File(CommonUtils.concatTwo(it.path , "/.ThemePlay/"), bean.themeName)
            }
        }
        dm = resources.displayMetrics

        val backListener = OkClickListener(this, 10)
        binding.backButton.setOnClickListener(backListener)

        binding.titleText.text = bean.themeName
        binding.likeCountText.text = bean.likeCount.toString()

        binding.favoriteButton.setImageResource(if (bean.liked) R.drawable.ic_love_selected else R.drawable.ic_love)
        val favoriteListener = FavoriteClickListener(this, 5)
        binding.favoriteButton.setOnClickListener(favoriteListener)


        // Apply is hidden when BitmapUtils.enabled is false or when this app runs under the
        // package name compared here. Its click listener is set either way.
        if (!BitmapUtils.enabled || TextUtils.equals(packageName, "launcher.novel.launcher.app.v2")) {
            binding.applyButton.visibility = View.GONE
        }
        val actionListener = ActionClickListener(this, 8)
        binding.applyButton.setOnClickListener(actionListener)

        val folderAddListener = PrivateFolderAddListener(this, 6)
        binding.addFolderButton.setOnClickListener(folderAddListener)

        // 预览图
        if (fileRoot.exists()) {
            // wallpaper.jpg is preferred and wallpaper.png is the fallback. With neither file, or
            // with no theme folder, the preview image is left unset.
            var previewFile = File(fileRoot, "wallpaper.jpg")
            if (!previewFile.exists()) {
                previewFile = File(fileRoot, "wallpaper.png")
            }
            if (previewFile.exists()) {
                // decodeFile returns null for a file it cannot read, which leaves the image view
                // empty.
                val p = BitmapFactory.decodeFile(previewFile.path)
                binding.previewImage.setImageBitmap(p)
            }
        }

        // The adapter supplies its own layout manager and spacing decoration, so all three come
        // from the same adapter.
        adapter = ThemePreviewAdapter(this, this)
        binding.recyclerView.adapter = adapter
        val layoutManager = adapter.layoutManager
        binding.recyclerView.layoutManager = layoutManager
        val itemDecoration = adapter.spacingDecoration
        binding.recyclerView.addItemDecoration(itemDecoration)

        themeUtil = FrameDecorator(
            this, true
        )
        // Old-style themes get neutral icon decoration: scale 1, offset 0, useDefault on, the
        // first applyToAllApps entry off and the standard shape.
        if (!bean.newStyleTheme) {
            themeUtil.scale = 1f
            themeUtil.offset = 0
            themeUtil.useDefault = true
            themeUtil.applyToAllApps[0] = false
            themeUtil.setShape(IconShape.standard)
        }

        // A new preview load starts only while fewer than 12 items are held. With 12 or more, no
        // loader is launched.
        if (loadedThemes.size < 12) {
            launch(Dispatchers.IO, block = PreviewAppLoader(this, null) as suspend CoroutineScope.() -> Unit)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Because the list is cleared here, the next preview activity will start its load again.
        loadedThemes.clear()
    }
}
