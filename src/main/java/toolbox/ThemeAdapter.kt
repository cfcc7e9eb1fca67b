/*
 * Binds a two-column grid of theme cards from the owning view's items. The grid layout manager and
 * spacing decoration are built here and exposed as fields; the adapter itself never attaches them.
 * Each bind loads the item's image with rounded corners and sets its title, the last cell gets an
 * overlay and a text label, and every cell gets a click listener carrying its position and item.
 */
package toolbox

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welrovan.toolboxlib.views.ToolboxThemeView
import com.model.x.launcher.R
import databinding.ToolboxThemeItemBinding as ThemeItemBinding
import listener.actions.ActionClickListener
import com.bumptech.glide.load.resource.bitmap.RoundedCorners as CornerRadius
import com.bumptech.glide.load.MultiTransformation as MultiTransform
import com.bumptech.glide.request.RequestOptions as ImageOptions

class ThemeAdapter(@JvmField val view: ToolboxThemeView) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @JvmField val decoration: ThemeSpacingDecoration
    @JvmField val layoutManager: GridLayoutManager

    init {
        // Two columns, matching the position % 2 column logic in ThemeSpacingDecoration.
        layoutManager = GridLayoutManager(view.context, 2)
        decoration = ThemeSpacingDecoration(view)

        // The lookup decides how many of the two columns each position spans.
        layoutManager.setSpanSizeLookup(ThemeSpanSizeLookup())
    }

    override fun getItemCount(): Int {
        return view.items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = ((holder as ThemeViewHolder).binding) as ThemeItemBinding
        val params = holder.itemView.getLayoutParams()

        val item = view.items[position]

        // The corner radius comes from a dimension resource and is truncated to whole pixels.
        com.bumptech.glide.Glide.with(view.context).load(item.url)
            .apply(ImageOptions().transform(MultiTransform(CornerRadius(view.context.resources.getDimension(R.dimen.toolbox_item_corner).toInt()))))
            .into(binding.image)
                // The title is set on every bind, which also restores it on a recycled holder
                // whose title was cleared while it was the last cell.
                binding.title.text = item.title

        // With five items endOfContent is 4, so only position 4 takes the overlay branch.
        val endOfContent = view.items.size - 1

        // The last cell gets a translucent overlay and shows its text label instead of the title
        if(position == endOfContent)
        {
            // The overlay is loaded into a separate target built from the binding and its text
            // view, not into binding.image.
            val target = WallpaperImageTarget(binding, binding.text)
            com.bumptech.glide.Glide.with(view.context).load(ColorDrawable(0x60000000))
                .apply(ImageOptions().transform(MultiTransform(CornerRadius(view.context.resources.getDimension(R.dimen.toolbox_item_corner).toInt()))))
                .into(target)

            binding.text.visibility = View.VISIBLE
            binding.title.text = ""
        }
        else
            binding.text.visibility = View.GONE
        // The listener captures the position at bind time.
        binding.root.setOnClickListener(ActionClickListener(view, position, item))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val inflater  = LayoutInflater.from(view.context)
        val binding: ThemeItemBinding  = DataBindingUtil.inflate(inflater, R.layout.toolbox_theme_item, parent, false)

        return ThemeViewHolder(binding)

    }

}
