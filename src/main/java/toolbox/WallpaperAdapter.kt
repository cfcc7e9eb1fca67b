/*
 * Binds a three-column grid of wallpaper thumbnails from the owning view's items. Each cell's size
 * is computed from the container's measured width, its image is center-cropped and rounded, the
 * last cell gets an overlay and text label, and every cell gets a click listener. The layout
 * manager and decoration are built here and exposed as fields for the view.
 */
package toolbox

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.ItemClickListener as ShareClickListener
import com.welrovan.toolboxlib.views.ToolboxWallpaperView
import com.model.x.launcher.R
import databinding.ToolboxWallpaperItemBinding as WallpaperItemBinding
import com.bumptech.glide.load.resource.bitmap.RoundedCorners as CornerRadius
import com.bumptech.glide.load.resource.bitmap.CenterCrop as CropTransform
import com.bumptech.glide.load.MultiTransformation as MultiTransform
import com.bumptech.glide.request.RequestOptions as ImageOptions

class WallpaperAdapter(@JvmField val view: ToolboxWallpaperView) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @JvmField val decoration: WallpaperSpacingDecoration
    @JvmField val layoutManager: GridLayoutManager

    init {
        // Three columns, matching the division by 3 here and the size of 3 in
        // WallpaperSpacingDecoration.
        layoutManager = GridLayoutManager(view.context, 3)
        decoration = WallpaperSpacingDecoration(view)

        layoutManager.setSpanSizeLookup(WallpaperSpanSizeLookup())
    }

    override fun getItemCount(): Int {
        return view.items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = ((holder as WallpaperViewHolder).binding) as WallpaperItemBinding
        val params = holder.itemView.getLayoutParams()
        // Without layout params the cell keeps its inflated size.
        if(params != null) {
            // Example: measuredWidth 1080, container paddings 24 each side and paddingPx 16 give
            // (1080 - 48 - 64) / 3 = 322.
            val width = (view.binding.container.measuredWidth - view.binding.container.paddingLeft - view.binding.container.paddingRight - view.paddingPx * 4) / 3

            params.width = width
            // Height is 1.78 times the width: 322 becomes 573 after truncation.
            params.height = (width * 1.78f).toInt()
        }
        val item = view.items[position]

        com.bumptech.glide.Glide.with(view.context).load(item.url)
            .apply(ImageOptions().transform(MultiTransform(CropTransform(), CornerRadius(view.context.resources.getDimension(R.dimen.toolbox_item_corner).toInt()))))
            .into(binding.image)

        // With an empty list no bind happens; with three items only position 2 is last.
        val endOfContent = view.items.size - 1

        // The last cell gets a translucent overlay and shows its text label
        if(position == endOfContent)
        {
            // The overlay goes to a separate target built from the binding and its text view, not
            // into binding.image.
            val target = WallpaperImageTarget(binding, binding.text)
            com.bumptech.glide.Glide.with(view.context).load(ColorDrawable(0x60000000))
                .apply(ImageOptions().transform(MultiTransform(CornerRadius(view.context.resources.getDimension(R.dimen.toolbox_item_corner).toInt()))))
                .into(target)

            binding.text.visibility = View.VISIBLE
        }
        else
            binding.text.visibility = View.GONE
        // The constant 3 is passed unchanged along with the item and view.
        binding.root.setOnClickListener(ShareClickListener(3, item, view))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater  = LayoutInflater.from(view.context)
        val binding: WallpaperItemBinding  = DataBindingUtil.inflate(inflater, R.layout.toolbox_wallpaper_item, parent, false)
        return WallpaperViewHolder(binding)
    }


}
