/*
 * Hosts the wallpaper section of the toolbox screen by inflating its own layout into itself and
 * wiring a WallpaperAdapter, which supplies the list's layout manager and decoration. Callers
 * replace items and then notify adapter to redraw.
 */
package com.welrovan.toolboxlib.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import databinding.ToolboxWallpaperLayoutBinding as WallpaperLayoutBinding
import com.model.x.launcher.R
import toolbox.WallpaperAdapter
import toolbox.WallpaperItem2

class ToolboxWallpaperView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) : ToolboxWidgetView(context, attributeSet, defStyle) {
    /**
     * Inflated and attached to this view as a property initializer, so wallpaperList exists before
     * init runs.
     */
    val binding: WallpaperLayoutBinding = DataBindingUtil.inflate<WallpaperLayoutBinding>(LayoutInflater.from(context), R.layout.toolbox_wallpaper_layout, this, true)
    val items: ArrayList<WallpaperItem2> = ArrayList()
    val paddingPx = context.resources.getDimension(R.dimen.theme_item_list_padding_start_end).toInt()
    /**
     * The adapter is built after binding, items and paddingPx are initialised, so it can use all
     * three.
     */
    val adapter = WallpaperAdapter(this)

    init {
        val recyclerView = binding.wallpaperList
        recyclerView.adapter = adapter
        recyclerView.layoutManager = adapter.layoutManager
        recyclerView.addItemDecoration(adapter.decoration)
    }
}
