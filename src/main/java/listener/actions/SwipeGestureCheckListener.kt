/*
 * Keeps the folder config activity's swipe-open setting and its preview layout in step with a
 * radio group.
 */
package listener.actions

import android.widget.RadioGroup
import com.model.x.launcher.R
import com.jallevia.launcher.folder.FolderSuperConfigActivity

class SwipeGestureCheckListener(
    val activity: FolderSuperConfigActivity
) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(radioGroup: RadioGroup, checkedId: Int) {
        // Only the swipe_open button enables it; any other checked id disables it, and update()
        // then redraws with the new value.
        activity.swipeOpenGesture = checkedId == R.id.swipe_open
        activity.folderSuperLayout.swiperOpen = activity.swipeOpenGesture
        activity.folderSuperLayout.update()
    }
}
