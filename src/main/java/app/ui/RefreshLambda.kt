package app.ui

import app.util2.CommonUtils
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that logs the fragment's list and then redraws it.
 */
class RefreshLambda(private val fragment: WallpaperDetailFragment) : suspend (CoroutineScope) -> Unit {

    // Processes the fragment's list and redraws the attached list view.
    override suspend fun invoke(scope: CoroutineScope) {
        CommonUtils.logList(fragment.items)
        // Redraws every row, as the list may have changed in any way.
        fragment.adapter.notifyDataSetChanged()
    }
}
