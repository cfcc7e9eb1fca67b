package com.welrovan.toolboxlib.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import databinding.ToolboxThemeLayoutBinding as ThemeLayoutBinding
import com.model.x.launcher.R
import toolbox.ThemeAdapter
import toolbox.ThemeItem

/**
 * Theme section hosted by ToolboxActivity; callers fill items and then call
 * adapter.notifyDataSetChanged.
 */
class ToolboxThemeView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) : ToolboxWidgetView(context, attributeSet, defStyle) {
    val items: ArrayList<ThemeItem> = ArrayList()
    val spanCount = 2
    val paddingPx = context.resources.getDimension(R.dimen.theme_item_list_padding_start_end).toInt()
    /**
     * The adapter receives this view while it is still being constructed, so it may read items,
     * spanCount and paddingPx, which are declared above it and already set.
     */
    val adapter = ThemeAdapter(this)

    init {
        val binding: ThemeLayoutBinding = DataBindingUtil.inflate<ThemeLayoutBinding>(LayoutInflater.from(context), R.layout.toolbox_theme_layout, this, true)
        val recyclerView = binding.themeList
        recyclerView.adapter = adapter
        recyclerView.layoutManager = adapter.layoutManager
        recyclerView.addItemDecoration(adapter.decoration)
    }
}
