/*
 * Inflates the title bar layout straight into this RelativeLayout and wires its back button to an
 * ActionClickListener.
 */
package com.welrovan.theme.store.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.databinding.DataBindingUtil
import com.model.x.launcher.R
import com.welrovan.theme.databinding.DetailTitleBarLayoutBinding as DetailTitleBarBinding
import app.ui.ActionClickListener

class DetailTitleBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {

    init {
        // attachToRoot is true, so the inflated views become children of this bar instead of being
        // returned detached.
        val binding = DataBindingUtil.inflate<DetailTitleBarBinding>(
            LayoutInflater.from(context),
            R.layout.detail_title_bar_layout, this, true
        )
        binding.backButton.setOnClickListener(ActionClickListener(context, 4))
    }
}
