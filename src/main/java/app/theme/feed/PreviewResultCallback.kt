package app.theme.feed

import app.coroutine.CoroutineContextKey
import app.coroutine.CoroutineLauncher
import app.coroutine.IoDispatchers
import app.store.feed.ThemePreviewRefreshJob
import com.welrovan.theme.store.ThemePreviewActivity
import com.welrovan.theme.store.view.ThemeFeedView

/**
 * Kind 0 refreshes the feed adapter; other kinds log any error and start the preview refresh job
 * on the IO dispatcher.
 */
class PreviewResultCallback(val target: Any, val kind: Int) : (Throwable?) -> Unit {
    override fun invoke(obj: Throwable?) {
        val th = obj
        if (this.kind != 0) {
            th?.printStackTrace()
            val contextKey: CoroutineContextKey = IoDispatchers.dispatcher
            val activity = target as ThemePreviewActivity
            CoroutineLauncher.launch(
                activity,
                contextKey,
                ThemePreviewRefreshJob(activity, null),
                2
            )
        } else {
            (target as ThemeFeedView).adapter.notifyDataSetChanged()
        }
    }
}
