package wallpaper.ui

import androidx.recyclerview.widget.RecyclerView
import com.welrovan.theme.databinding.WallpaperPreviewBottomBarLayoutBinding

/**
 * Holder of one page of the wallpaper detail's bottom bar.
 */
class BottomBarHolder(@JvmField val binding: WallpaperPreviewBottomBarLayoutBinding) :
    RecyclerView.ViewHolder(binding.root)
