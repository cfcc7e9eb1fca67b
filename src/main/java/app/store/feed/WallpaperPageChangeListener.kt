/*
 * Keeps activity.mCurrentPage as the pager's absolute scroll in pixels: page index times screen
 * width, plus the offset into that page. Page 2 on a 1080-pixel screen with a 300-pixel offset
 * gives 2460.
 */
package app.store.feed

import androidx.viewpager2.widget.ViewPager2
import com.welrovan.theme.store.WallpaperDetailPagerActivity

class WallpaperPageChangeListener(val activity: WallpaperDetailPagerActivity) : ViewPager2.OnPageChangeCallback() {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels)
        activity.mCurrentPage = (activity.mDisplayMetrics.widthPixels * position) + positionOffsetPixels
    }
}
