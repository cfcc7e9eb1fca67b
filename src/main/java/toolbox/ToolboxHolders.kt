package toolbox

import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/** Holder of one theme cell's binding. */
class ThemeViewHolder(@JvmField val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

/** Holder of one wallpaper cell's binding. */
class WallpaperViewHolder(@JvmField val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

/** Every theme cell takes one of the two columns. */
class ThemeSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
    /**
     * A span of 1 is one column; the column count comes from the GridLayoutManager's span count.
     */
    override fun getSpanSize(position: Int): Int = 1
}

/** Every wallpaper cell takes one of the three columns. */
class WallpaperSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
    /**
     * Same rule: one span per cell, columns set by the layout manager.
     */
    override fun getSpanSize(position: Int): Int = 1
}

/** Draws the rounded translucent overlay of a grid's last cell behind its "more" label. */
class WallpaperImageTarget(@JvmField val binding: ViewDataBinding, @JvmField val text: TextView) : CustomTarget<Drawable>() {
    /**
     * The loaded drawable becomes the label's background, not an image view's content.
     */
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        text.background = resource
    }

    /**
     * Glide may reuse the old drawable after clearing, so the label must stop showing it. The
     * placeholder, possibly null, replaces it.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
        text.background = placeholder
    }
}

/** The views of one hourly slot of the toolbox weather card. */
class ForecastHolder(@JvmField val time: TextView, @JvmField val icon: ImageView, @JvmField val temp: TextView)
