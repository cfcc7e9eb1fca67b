/*
 * Forwards a long press on a super folder to the Launcher as a long press on the layout's parent
 * view.
 */
package listener.actions

import android.view.View
import com.jallevia.launcher.Launcher
import com.jallevia.launcher.folder.FolderSuperLayout

class FolderLayoutLongClickListener(
    val layout: FolderSuperLayout
) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        if (layout.getContext() is Launcher) {
            (layout.getContext() as Launcher).onLongClick((layout.getParent() as View))
        }
        // Returns true even when the context is not a Launcher, so the long press is always
        // consumed.
        return true
    }
}
