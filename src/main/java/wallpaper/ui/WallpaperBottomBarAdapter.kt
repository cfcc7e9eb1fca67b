/*
 * Adapter for the bottom bar of the wallpaper screen. Each row inflates the bottom-bar layout, and
 * its progress button gets a click listener tied to that row's position. The listener field is
 * read only when a click happens, not during binding, so it can be set after rows are bound. While
 * it is null, clicks do nothing.
 */
package wallpaper.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.welrovan.theme.databinding.WallpaperPreviewBottomBarLayoutBinding
import detail.WallpaperSelectListener as TileKeyMapper
import com.model.x.launcher.R
import java.util.ArrayList

/**
 * Items are untyped here, and this adapter uses only their count.
 */
class WallpaperBottomBarAdapter(val context: Context, val items: ArrayList<*>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var listener: TileKeyMapper? = null

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        val binding = DataBindingUtil.inflate<WallpaperPreviewBottomBarLayoutBinding>(inflater, R.layout.wallpaper_preview_bottom_bar_layout, parent, false)
        // The `!!` throws if inflation gives no binding.
        return BottomBarHolder(binding!!)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as BottomBarHolder
        // The position is fixed into the listener when the row is bound and is later used to index
        // the activity's beans and header list.
        holder.binding.progress.setOnClickListener(WallpaperDownloadClickListener(this, position, holder))
    }
}
