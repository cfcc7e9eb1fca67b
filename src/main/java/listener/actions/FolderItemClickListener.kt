/*
 * Forwards a click on a super folder item to the hosting Launcher, and does nothing when the
 * layout's context is not a Launcher.
 */
package listener.actions

import android.view.View
import com.jallevia.launcher.Launcher
import com.jallevia.launcher.folder.FolderSuperLayout
import com.jallevia.launcher.folder.FolderSuperLayout.SuperFolderRvAdapter

class FolderItemClickListener(
    val layout: FolderSuperLayout,
    val position: Int,
    val adapter: SuperFolderRvAdapter
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (layout.getContext() is Launcher) {
            // With swipe-open off, the last adapter position forwards a click on the layout's
            // parent instead of the clicked view.
            if (!layout.swiperOpen && position == adapter.itemCount - 1) {
                (layout.getContext() as Launcher).onClick((layout.getParent() as View))
                return
            }

            (layout.getContext() as Launcher).onClick(view)
        }
    }
}
