/*
 * Plays two roles. As an activity-result callback, it hands a picked Uri to an EditActivity
 * target. As a tab callback, it switches tabs, casting target to MineTabFragment when type is 0
 * and to WallpaperTabFragment otherwise.
 */
package app.ui

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import app.store.feed.ActionCallback2
import com.jallevia.ripple.layout.RippleView
import com.liveeffectlib.edit.EditActivity

class ThemeCallback(val target: Any, val type: Int) : ActionCallback2, ActivityResultCallback<Uri?> {

    override fun onActivityResult(t: Uri?) {
        val activity = target as EditActivity
        if (t != null) {
            t.toString()
            // The path is cleared so that only the Uri is set when applySelection runs. A null
            // result leaves the selection unchanged.
            activity.selectedPath = ""
            activity.selectedUri = t
            activity.applySelection()
        }
    }

    override fun onComplete(v: RippleView?) {
        when (type) {
            // Index 3 is the icon-pack page in MineTabFragment.
            0 -> (target as MineTabFragment).selectTab(3)
            else -> {
                val wallpaperTab = (target as WallpaperTabFragment)
                // Nothing happens if page 0 is already showing; otherwise the stored page, the
                // pager and the tab highlight all move to 0 together.
                if (wallpaperTab.currentPage != 0) {
                    wallpaperTab.currentPage = 0
                    wallpaperTab.binding.viewPager.currentItem = wallpaperTab.currentPage
                    wallpaperTab.binding.tabBar.highlightTab(wallpaperTab.currentPage)
                }
            }
        }
    }
}
