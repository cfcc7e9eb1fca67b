/*
 * Completion callback with two targets. Kind 0 redraws the feed view's rows. Any other kind prints
 * a passed throwable and then, error or not, launches ThemePreviewRefreshJob on the main
 * dispatcher in the preview activity's coroutine scope.
 */
package app.theme.feed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.store.feed.ThemePreviewRefreshJob
import com.welrovan.theme.store.ThemePreviewActivity
import com.welrovan.theme.store.view.ThemeFeedView

class PreviewResultCallback(val target: Any, val kind: Int) : (Throwable?) -> Unit {
    override fun invoke(obj: Throwable?) {
        val th = obj
        if (this.kind != 0) {
            th?.printStackTrace()
            val activity = target as ThemePreviewActivity
            activity.launch(Dispatchers.Main, block = ThemePreviewRefreshJob(activity))
        } else {
            (target as ThemeFeedView).adapter.notifyDataSetChanged()
        }
    }
}
