/*
 * RecyclerView adapter over activity.dataBean.previewUrls. It inflates theme_pre_item through data
 * binding and loads each screenshot into its preview with Glide. Its item decoration gives each
 * item half of the activity's itemPadding on both sides.
 */
package app.store.feed

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.drawable.PlaceholderDrawable
import com.bumptech.glide.Glide
import com.model.x.launcher.R
import com.welrovan.theme.databinding.ThemePreItemBinding
import com.welrovan.theme.store.ThemeDetailActivity

/**
 * The screenshots of the theme shown on the detail page, one page each in a horizontal strip.
 */
class ThemeDetailPreviewAdapter(val activity: ThemeDetailActivity, val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** Spaces the screenshots by the list padding of the store. */
    val itemDecoration = object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // With itemPadding 24, each side gets 12, neighbours sit 24 apart and the strip ends
            // get 12. An odd 25 also gives 12 through integer division.
            val gap = activity.itemPadding / 2
            outRect.set(gap, 0, gap, 0)
        }
    }

    /**
     * The count is read live from dataBean on each call.
     */
    override fun getItemCount(): Int = activity.dataBean.previewUrls.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // !! throws if the binding cannot be created.
        val binding = DataBindingUtil.inflate<ThemePreItemBinding>(
            LayoutInflater.from(context), R.layout.theme_pre_item, parent, false
        )!!
        return app.theme.feed.FeedBindingHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast matches the holder made in onCreateViewHolder, the only view type.
        val binding = (holder as app.theme.feed.FeedBindingHolder).binding as ThemePreItemBinding
        Glide.with(context).load(activity.dataBean.previewUrls[position])
            .placeholder(PlaceholderDrawable(context)).into(binding.preview)
    }
}
