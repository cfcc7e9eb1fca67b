/*
 * A suspend function object that redraws the whole adapter of the preview activity with
 * notifyDataSetChanged when it is invoked. It does not switch threads itself, so the caller's
 * dispatcher decides where it runs.
 */
package app.store.feed

import com.welrovan.theme.store.ThemePreviewActivity
import kotlinx.coroutines.CoroutineScope

class ThemePreviewRefreshJob(val activity: ThemePreviewActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.adapter.notifyDataSetChanged()
    }
}
