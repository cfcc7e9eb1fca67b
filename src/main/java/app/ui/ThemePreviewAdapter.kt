/*
 * Binds a list of theme preview entries from the fragment into square grid cells, four per row,
 * each sized from the screen width. Each cell shows the entry's label and its large icon, or its
 * normal icon when there is no large one. The adapter also offers a reversed four-column
 * GridLayoutManager and a spacing decoration that the caller attaches to the RecyclerView.
 */
package app.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.theme2.PreviewItem
import com.model.x.launcher.R

class ThemePreviewAdapter(val fragment: ShapeConfigFragment, private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val spacingDecoration : RecyclerView.ItemDecoration = GridSpacingDecoration(fragment)
    /**
     * The last argument turns on reverseLayout, so items are laid out from the end of the scroll
     * area instead of the start.
     */
    val layoutManager : GridLayoutManager = GridLayoutManager(context, 4, RecyclerView.VERTICAL,
        true
    )
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ItemBindingViewHolder
        val cellParams = holder.itemView.layoutParams
        // Four cells share 90% of the screen width; for example, 1080 px gives (1080 * 0.9 /
        // 4).toInt() = 243 px per side.
        val cellSize = (fragment.displayMetrics.widthPixels * 0.9 / 4).toInt()
        cellParams.height = cellSize
        cellParams.width = cellSize
        holder.itemView.layoutParams = cellParams
        val binding = holder.binding
        // Each entry is cast to PreviewItem, so the fragment's list must hold only that type.
        binding.titleText.text = (fragment.themeEntries[position] as PreviewItem).label
        val hasLargeIcon: Boolean = (fragment.themeEntries[position] as PreviewItem).largeIcon != null
        binding.previewImage.setImageBitmap(
            if (hasLargeIcon) (fragment.themeEntries[position] as PreviewItem).largeIcon else (fragment.themeEntries[position] as PreviewItem).icon
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ItemBindingViewHolder (
            DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.theme_preview_item, parent, false)
        )

    /**
     * The count is read live from the fragment's list, so changes to it show after the adapter is
     * notified.
     */
    override fun getItemCount(): Int = fragment.themeEntries.size

}
