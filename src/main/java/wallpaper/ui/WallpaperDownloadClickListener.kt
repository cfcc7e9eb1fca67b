/*
 * Handles a click on a download button in the bottom bar. It finds the wallpaper at the bound
 * position in the pager activity and the preview item at the same position in the header list. If
 * that preview is already marked downloaded, it opens the set-wallpaper screen. Otherwise it puts
 * the button into its loading state, shows the overlay, registers a progress callback for the URL
 * and starts a full-size Glide load into the preview image. It does nothing when the adapter has
 * no listener or the holder has no preview view.
 */
package wallpaper.ui

import android.view.View
import app.download.DownloadRegistry
import app.theme2.WallpaperData
import app.store.feed.DownloadProgressCallback
import app.store.feed.PreviewLoadListener
import com.bumptech.glide.Glide
import com.welrovan.theme.store.WallpaperDetailPagerActivity
import com.welrovan.theme.store.WallpaperSetActivity

class WallpaperDownloadClickListener(
    val owner: WallpaperBottomBarAdapter,
    val position: Int,
    val holder: BottomBarHolder
) : View.OnClickListener {
    override fun onClick(view: View) {
        val listener = owner.listener
        if (listener != null) {
            val downloadBtn = holder.binding.progress
            // The listener must be the detail pager activity; any other type throws
            // ClassCastException.
            val activity = listener as WallpaperDetailPagerActivity
            val url = (activity.beans[position] as WallpaperData).uri
            // The header item at the same position must currently have a view holder, because a
            // null result fails this non-null cast.
            val holder = activity.binding.headerRecyclerView.findViewHolderForAdapterPosition(position) as PreviewHolder
            val itemView = holder.previewView
            if (itemView != null) {
                if (itemView.downloaded) {
                    WallpaperSetActivity.launch(
                        activity,
                        activity.beans[position] as WallpaperData
                    )
                } else {
                    downloadBtn.setState(1)
                    itemView.binding.loadingLayout.setVisibility(View.VISIBLE)
                    DownloadRegistry.register(
                        url,
                        DownloadProgressCallback(
                            activity,
                            downloadBtn,
                            itemView
                        )
                    )
                    // Int.MIN_VALUE is Glide's Target.SIZE_ORIGINAL, so the image loads at full
                    // size. The current drawable is used as placeholder, so the thumbnail stays
                    // visible until the load finishes.
                    Glide.with(activity).load(url)
                        .override(Int.MIN_VALUE, Int.MIN_VALUE)
                        .listener(
                            PreviewLoadListener(
                                holder,
                                downloadBtn,
                                activity,
                                position
                            )
                        )
                        .placeholder(itemView.binding.image.drawable)
                        .into(itemView.binding.image)
                }
            }
        }
    }
}
