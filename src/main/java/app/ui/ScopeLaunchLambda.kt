/*
 * Runs as a job's completion handler and launches a refresh coroutine on Dispatchers.Main in the
 * scope passed as target, so UI updates happen on the main thread after background loading ends.
 */
package app.ui

import app.theme.feed.WallpaperAdapterRefreshCoroutine
import com.welrovan.theme.store.view.WallpaperFeedView
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Completion callback that continues the work on the main thread
class ScopeLaunchLambda(private val target: CoroutineScope, private val kind: Int) : Function1<Throwable?, Unit> {
    /**
     * p1 is ignored, so the refresh is launched whether the job completed, failed or was
     * cancelled.
     */
    override fun invoke(p1: Throwable?) {
        when (kind) {
            0 -> {
                val mainDispatcher: CoroutineDispatcher = Dispatchers.Main
                val fragment = target as WallpaperDetailFragment
                fragment.launch(mainDispatcher, block = RefreshLambda(fragment))
            }
            else -> {
                val mainDispatcher: CoroutineDispatcher = Dispatchers.Main
                val feedView = target as WallpaperFeedView
                feedView.launch(mainDispatcher, block = WallpaperAdapterRefreshCoroutine(feedView) as suspend CoroutineScope.() -> Unit)
            }
        }
    }
}
