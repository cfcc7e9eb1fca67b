/*
 * Shows one theme received as the serializable theme_data extra. The screen has a horizontal strip
 * of previews that snaps one page at a time, above a list of the theme's apps, with title, size,
 * like count and a favorite button. The preview strip is given a CoordinatorLayout behavior and
 * extra top padding so it starts below the toolbar area. The app list is filled by a loader
 * launched on the IO dispatcher, and ActionCallback receives its completion. The download button
 * shows the preview label when the theme's file is already on disk. startDownload fetches the
 * file, but only after an online check.
 */
package com.welrovan.theme.store

import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import com.welrovan.theme.store.view.ThemeDetailHeaderBehavior
import com.model.x.launcher.R
import app.ui.ActionClickListener
import app.ui.MultiClickListener as FavoriteClickListener
import app.store.feed.ActionCallback
import app.store.feed.ThemeDetailPreviewAdapter
import app.store.feed.ThemeDetailAdapter
import app.store.feed.ThemeDownloadTask
import app.store.feed.ThemeListLoader
import app.util.CollectionUtils
import app.util2.CommonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.launcher.tasks.WindowUtil
import com.welrovan.theme.databinding.ThemeDetailLayoutBinding as ThemeDetailBinding
import app.theme2.ThemeInfo
import java.io.File

class ThemeDetailActivity : AppCompatActivity() {

    companion object {
        const val INITIAL_POSITION = 0
    }

    lateinit var binding: ThemeDetailBinding

    /**
     * Item padding read from a dimension resource in onCreate. It stays 0 until then.
     */
    var itemPadding: Int = 0

    val themeList = ArrayList<ThemeInfo>()

    /**
     * Read from the intent before any view is bound. hasLocalFile and startDownload use it, so
     * they must not run before onCreate has set it.
     */
    lateinit var dataBean: ThemeInfo

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            WindowUtil.setStatusBarWhite(window)
        }
        itemPadding = resources.getDimension(R.dimen.theme_item_list_padding_start_end).toInt()
        CollectionUtils.init(this)

        val backToStore = intent.getBooleanExtra("back_to_store", false)

        // The theme_data extra must hold a ThemeInfo, otherwise this cast throws during creation.
        dataBean = intent.getSerializableExtra("theme_data") as ThemeInfo

        binding = DataBindingUtil.setContentView<ThemeDetailBinding>(this, R.layout.theme_detail_layout)

        val previewAdapter = ThemeDetailPreviewAdapter(this, this)

        binding.previewList.adapter = previewAdapter
        val layoutManager: LinearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.previewList.layoutManager = layoutManager
        var layoutParams = binding.previewList.layoutParams
        // The current params are copied into CoordinatorLayout params so that
        // ThemeDetailHeaderBehavior can be attached to the strip.
        val coordinatorLayoutParams = CoordinatorLayout.LayoutParams(layoutParams)
        coordinatorLayoutParams.behavior = ThemeDetailHeaderBehavior(this, null)
        binding.previewList.layoutParams = coordinatorLayoutParams

        // The snap helper stops scrolling with one preview centered. The spacing comes from the
        // adapter's own decoration.
        PagerSnapHelper().attachToRecyclerView(binding.previewList)
        binding.previewList.addItemDecoration(previewAdapter.itemDecoration)

        binding.titleView.text = dataBean.themeName
        // Size is shown as zipSize followed by M, so 12 becomes 12M.
        binding.sizeView.text = "${dataBean.zipSize}M"
        binding.downloadCountView.text = dataBean.likeCount.toString()
        binding.favoriteButton.setImageResource(if (dataBean.liked) R.drawable.ic_love_selected else R.drawable.ic_love)
        val favoriteListener = FavoriteClickListener(this, 4)
        binding.favoriteButton.setOnClickListener(favoriteListener)

        val applistAdapter = ThemeDetailAdapter(this, this)
        binding.appList.adapter = applistAdapter
        val itemDecoration = applistAdapter.decoration
        binding.appList.addItemDecoration(itemDecoration)
        val glmanager = applistAdapter.layoutManager
        binding.appList.layoutManager = glmanager

        // Runs in GlobalScope, so the load is not tied to this activity's lifecycle.
        // ActionCallback is given the adapter and the job's completion.
        GlobalScope.launch(Dispatchers.IO) { ThemeListLoader(this@ThemeDetailActivity) }
            .invokeOnCompletion(ActionCallback(applistAdapter, 0))

        // Despite the variable names, the extra top padding is the sum of the toolbar height, the
        // toolbar-to-status-bar margin and the divider background height. For example, 56, 24 and
        // 8 px add up to 88 px.
        val toolbarHeight = resources.getDimensionPixelOffset(R.dimen.toolbar_height)
        val statusBarHeight = toolbarHeight + resources.getDimensionPixelOffset(R.dimen.toolbar_margin_status_bar)
        val dividerBackgroundHeight = statusBarHeight + resources.getDimensionPixelOffset(R.dimen.divider_background_height)
        binding.previewList.setPadding(
            binding.previewList.paddingLeft,
            binding.previewList.paddingTop + dividerBackgroundHeight,
            binding.previewList.paddingRight,
            binding.previewList.paddingBottom
        )


        // init download button
        if (hasLocalFile()) {
            // When the file already exists the button starts out with the preview label.
            // finishedText is set to the same label, which the button shows once a download
            // finishes.
            binding.downloadButton.currentText = resources.getString(R.string.preview)
            binding.downloadButton.invalidate()
        }
        binding.downloadButton.finishedText = resources.getString(R.string.preview)
        binding.downloadButton.invalidate()
        val actionListener = ActionClickListener(this, 6)
        binding.downloadButton.setOnClickListener(actionListener)
    }

    fun hasLocalFile(): Boolean {
        // The expected file path is built by concatTwo from imgFilePath and themeName.
        val localZipFile: File = File(CommonUtils.concatTwo( dataBean.imgFilePath , dataBean.themeName ))
        return localZipFile.exists()
    }

    fun startDownload() {
        // When offline it shows a network error and starts nothing.
        if (!CollectionUtils.isOnline()) {
            Toast.makeText(this, R.string.network_error, Toast.LENGTH_LONG).show()
            return
        }

        val downloadUrl = dataBean.zipUrl
        val localZipFile = dataBean.imgFilePath
        // Running on THREAD_POOL_EXECUTOR lets the download run next to other AsyncTasks instead
        // of waiting in the serial queue. imgFilePath is passed as the local target.
        ThemeDownloadTask(this, downloadUrl, localZipFile, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }
}
