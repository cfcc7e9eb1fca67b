/*
 * Adapter for the strip of wallpaper previews. It shows one fixed-size preview item per
 * WallpaperData, followed by one footer spacer. When binding, it shows the saved file from the
 * wallpaper folder if that file exists, and otherwise loads the thumbnail with Glide. The adapter
 * itself is the click listener for every item. A click opens the set-wallpaper screen for a
 * downloaded item, or else starts a full-size load and registers a download callback. The listener
 * must be the detail pager activity for clicks to do anything.
 */
package wallpaper.ui

import android.content.Context
import android.graphics.BitmapFactory
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.download.DownloadRegistry
import app.drawable.PlaceholderDrawable
import app.io.FavoriteSync
import app.theme2.WallpaperData
import app.store.feed.WallpaperPreviewLoadListener
import detail.WallpaperItemListener as PageChangeHandler
import wallpaper.ui.PreviewHolder as MineWallpaperHolder
import app.store.feed.WallpaperPreviewCallback
import com.bumptech.glide.Glide
import com.welrovan.theme.store.WallpaperDetailPagerActivity
import com.welrovan.theme.store.WallpaperSetActivity
import com.welrovan.theme.store.view.WallpaperPreviewItemView
import com.model.x.launcher.R
import java.io.File
import java.util.ArrayList

class WallpaperPreviewAdapter(val context: Context, val items: ArrayList<WallpaperData>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {

    var listener: PageChangeHandler? = null

    val itemWidth: Int = context.resources.getDimension(R.dimen.wp_detail_preview_item_width).toInt()
    val itemHeight: Int = context.resources.getDimension(R.dimen.wp_detail_preview_item_height).toInt()
    val marginLeft: Int = context.resources.getDimension(R.dimen.wp_detail_preview_margin_left).toInt()
    val extendGap: Int = context.resources.getDimension(R.dimen.wp_detail_preview_item_extend_normal_gap).toInt()
    /**
     * Distance from the screen edge that centers an item: with a 1080 px screen and a 600 px item,
     * this is (1080 - 600) / 2 = 240.
     */
    val centerOffset: Float = (context.resources.displayMetrics.widthPixels - itemWidth) / 2f

    val hasFooter: Boolean = true

    /**
     * Because hasFooter is true, the count is always one more than the number of wallpapers.
     */
    override fun getItemCount() = items.size + if (hasFooter) 1 else 0

    override fun getItemViewType(position: Int): Int {
        // The last position, items.size, is the footer with type -1. Every other position gets the
        // default type 0 from super.
        return if (position == items.size) -1 else super.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val options = BitmapFactory.Options()
        // Type 0 gets a preview item view. Anything else, which is the footer, gets an empty
        // FrameLayout.
        val holder = if (viewType == 0) {
            val view = WallpaperPreviewItemView(context, null)
            MineWallpaperHolder(view)
        } else {
            val layout = FrameLayout(context)
            MineWallpaperHolder(layout)
        }
        return holder
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as MineWallpaperHolder
        val type = getItemViewType(position)
        val height = itemHeight
        if (type == -1) {
            var params = holder.itemView.layoutParams
            // The footer is as tall as an item, and its width is centerOffset minus extendGap:
            // with the 240 above and an extendGap of 20, it is 220 px wide.
            var padding = (centerOffset - extendGap).toInt()
            if (params == null) {
                params = (RecyclerView.LayoutParams(
                    padding,
                    height
                ))
            } else {
                params.width = padding
                params.height = height
            }
            holder.itemView.setLayoutParams(params)
        }
        // The item sizing below runs only when the holder has a preview view.
        val itemView = holder.previewView
        if (itemView != null) {
            var params = holder.itemView.layoutParams
            var width = itemWidth
            if (params == null) {
                params = (
                        RecyclerView.LayoutParams(
                            width,
                            height
                        )
                        )
            } else {
                params.width = width
                params.height = height
            }
            holder.itemView.layoutParams = (params)
            val itemViewType = getItemViewType(position)
            if (itemViewType != -1) {
                val bean = items[position]
                itemView.position = position
                // The image is reloaded only when the view is bound to a different wallpaper than
                // it showed last, so rebinding the same item keeps its image.
                if (bean != null && itemView.wallpaper != bean) {
                    itemView.wallpaper = bean
                    val dir = File(FavoriteSync.wallpaperDir)
                    if (!dir.exists()) {
                        // mkdir creates only the last folder of the path, not any missing parents.
                        dir.mkdir()
                    }
                    // The downloaded flag depends only on whether `<name>.jpg` exists in the
                    // folder, and onClick uses this flag to choose between setting and
                    // downloading.
                    val file = File(dir, bean.name + ".jpg")
                    if (file.exists()) {
                        itemView.downloaded = true
                        val bitmap = BitmapFactory.decodeFile(file.path)
                        itemView.binding.image.setImageBitmap(bitmap)
                    } else {
                        itemView.downloaded = false
                        Glide.with(itemView.binding.image).load(bean.thumbUri)
                            .placeholder(PlaceholderDrawable(itemView.context))
                            .into(itemView.binding.image)
                    }
                }
                itemView.pivotX = height.toFloat()
                itemView.pivotY = width.toFloat() / 2
                // Every item except the first is drawn at 94.25% scale. Position 0 keeps whatever
                // scale the view already has.
                if (position != 0) {
                    itemView.scaleX = 0.9425f
                    itemView.scaleY = 0.9425f
                }
                itemView.setOnClickListener(this)
            }
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        val vh = holder as MineWallpaperHolder
        super.onViewRecycled(vh)
    }

    override fun onClick(view: View) {
        if (view is WallpaperPreviewItemView) {
            val listener = listener
            if (listener != null) {
                val itemView = view
                // The `!!` throws if the clicked view was never given a position by
                // onBindViewHolder.
                itemView.position!!
                // The listener must be the detail pager activity; any other type throws
                // ClassCastException.
                val activity = listener as WallpaperDetailPagerActivity
                if (itemView.downloaded) {
                    WallpaperSetActivity.launch(
                        activity,
                        itemView.wallpaper
                    )
                } else {
                    // The overlay and progress bar are shown before the load starts.
                    // WallpaperPreviewCallback hides the overlay once progress reaches 100.
                    itemView.binding.loadingLayout.setVisibility(View.VISIBLE)
                    itemView.binding.progress.setVisibility(View.VISIBLE)
                    // Int.MIN_VALUE asks Glide for the original size. The current drawable stays
                    // as placeholder, so the thumbnail remains on screen while the full image
                    // loads.
                    Glide.with(activity).load(itemView.wallpaper!!.uri).override(
                        Int.MIN_VALUE,
                        Int.MIN_VALUE
                    ).listener(
                        WallpaperPreviewLoadListener(
                            itemView
                        )
                    ).placeholder(
                        itemView.binding.image.drawable
                    ).into(
                        itemView.binding.image
                    )
                    // Progress for this URI is sent to a callback that updates this item's
                    // progress bar on the UI thread.
                    DownloadRegistry.register(
                        itemView.wallpaper!!.uri,
                        WallpaperPreviewCallback(
                            activity,
                            itemView
                        )
                    )
                }
            }
        }
    }

}
