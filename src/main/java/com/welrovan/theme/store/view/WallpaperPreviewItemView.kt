/*
 * Holds one wallpaper preview cell: an inflated layout with an image and a progress indicator,
 * plus the wallpaper, its position and a downloaded flag for callers to set.
 */
package com.welrovan.theme.store.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.model.x.launcher.R
import com.welrovan.theme.databinding.LayoutWpPreviewItemBinding as WallpaperPreviewItemBinding
import app.theme2.WallpaperData

class WallpaperPreviewItemView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int = 0) : FrameLayout(context, attributeSet, defStyleAttr) {
    val binding: WallpaperPreviewItemBinding
    var wallpaper: WallpaperData? = null
    var position: Int? = null
    @JvmField
    var downloaded: Boolean = false

    init {
        val inflater = LayoutInflater.from(context)
        binding = DataBindingUtil.inflate<WallpaperPreviewItemBinding>(inflater, R.layout.layout_wp_preview_item, this, true)!!
        // Progress runs from 0 to 100 and starts empty, and cropToExactArea is given the image
        // view from the same binding.
        binding.progress.max = 100
        binding.progress.progress = 0
        binding.progress.cropToExactArea = binding.image
    }
}
