package ui

import android.view.View
import com.jallevia.launcher.Launcher
import com.jallevia.launcher.folder.FolderSuperLayout

/**
 * Click on an empty slot of a super folder. Kind 1: the tap goes to the folder itself (as a tap
 * on the super folder's parent view), so the folder opens and apps can be added there.
 */
class SuperFolderAddListener(val layout: FolderSuperLayout, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val context = layout.context
        // Only a Launcher context handles the tap; anywhere else the click does nothing.
        if (context is Launcher) {
            val parent = layout.parent
            // With no parent, or a parent that is not a View, the click is ignored.
            if (parent is View) {
                context.onClick(parent)
            }
        }
    }
}
