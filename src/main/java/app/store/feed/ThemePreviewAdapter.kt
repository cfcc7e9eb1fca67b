/*
 * Shows the shared ThemePreviewActivity.loadedThemes list as square tiles with a label and a
 * bitmap. It also owns a four-column vertical grid layout manager and a PreviewSpacingDecoration
 * for the activity to attach to its RecyclerView.
 */
package app.store.feed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welrovan.theme.databinding.ThemePreviewItemBinding as ItemLayoutBinding
import app.ui.ItemBindingViewHolder as PreviewViewHolder
import app.theme2.PreviewItem
import com.welrovan.theme.store.ThemePreviewActivity
import com.model.x.launcher.R

class ThemePreviewAdapter(
    private val activity: ThemePreviewActivity,
    val context: Context
) : RecyclerView.Adapter<PreviewViewHolder>() {
    val spacingDecoration: PreviewSpacingDecoration = PreviewSpacingDecoration(activity)
    /**
     * reverseLayout is true, so the grid is laid out from the end, with position 0 at the bottom.
     */
    val layoutManager = GridLayoutManager(context, 4, RecyclerView.VERTICAL, true)

    override fun getItemCount(): Int {
        return ThemePreviewActivity.loadedThemes.size
    }

    override fun onBindViewHolder(holder: PreviewViewHolder, position: Int) {
        val params = holder.itemView.layoutParams
        // Tile side is 90% of the screen width split over four columns, e.g. 1080 px gives 243 px
        // for both width and height.
        val height = (activity.dm.widthPixels.toDouble() * 0.9) / 4.0
        params.height = height.toInt()
        params.width = height.toInt()
        holder.itemView.layoutParams = params
        val b = holder.binding
        val loadedThemes = ThemePreviewActivity.loadedThemes
        // Every entry is cast to PreviewItem, so any other type throws here.
        b.titleText.text = (loadedThemes[position] as PreviewItem).label

        val drawable = (loadedThemes[position] as PreviewItem).largeIcon
        // largeIcon is preferred; icon is used only when largeIcon is null.
        if (drawable != null) {
            val bmp = (loadedThemes[position] as PreviewItem).largeIcon
            b.previewImage.setImageBitmap(bmp)
        } else {
            val bmp = (loadedThemes[position] as PreviewItem).icon
            b.previewImage.setImageBitmap(bmp)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreviewViewHolder {
        // Inflated as a generic binding, then cast to the generated item binding the holder takes.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(context),
            R.layout.theme_preview_item,
            parent,
            false
        ) as ItemLayoutBinding
        return PreviewViewHolder(binding)
    }
}
