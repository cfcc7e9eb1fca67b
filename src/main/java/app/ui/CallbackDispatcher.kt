package app.ui

import android.graphics.Canvas
import android.view.View
import android.view.ViewConfiguration
import androidx.activity.result.ActivityResultCallback
import androidx.core.util.Supplier
import androidx.core.view.accessibility.AccessibilityViewCommand
import app.listeners.TaskRunner
import app.store.feed.ActionCallback2
import app.util.CollectionUtils
import app.util2.CommonUtils
import com.android.billingclient.api.q0_2
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.canvas.CanvasCompat
import com.google.android.material.carousel.MaskableFrameLayout
import com.welrovan.theme.store.RippleView
import com.midelor.wallpaperwall.WallpaperWallPreviewActivity

/**
 * Passagem fina de chamadas para instâncias de classe: cada instância usa um
 * unico tipo de callback e delega para um metodo tipado do alvo.
 */
class CallbackDispatcher(
    val target: Any,
    val kind: Int,
) : ActionCallback2, Supplier<Any?>, SynchronizationGuard.CriticalSection<Any?>, AccessibilityViewCommand,
    CanvasCompat.CanvasOperation, ActivityResultCallback<Any?> {

    /**
     * kind 2 loads client metrics; every other kind goes to the uploader, so the target must match
     * the kind.
     */
    override fun execute(): Any? {
        return when (kind) {
            2 -> (target as ClientHealthMetricsStore).loadClientMetrics()
            else -> Uploader.c(target as Uploader)
        }
    }

    /**
     * Returns the fling velocity scaled for the target's display density.
     */
    override fun get(): Any? {
        return (target as ViewConfiguration).scaledMaximumFlingVelocity
    }

    override fun onActivityResult(o: Any?) {
        val list = o as List<*>?
        val requestCode = WallpaperWallPreviewActivity.REQUEST_CODE
        val activity = target as WallpaperWallPreviewActivity
        // Empty or null selections do nothing; otherwise the loading view is shown before the
        // background task starts so the user sees progress.
        if (CollectionUtils.hasItems(list)) {
            CommonUtils.logObject(list)
            activity.binding.loadingView.visibility = View.VISIBLE
            TaskRunner.execute(q0_2(activity, list, 7, false))
        }
    }

    /**
     * Unlike the other completion callback, which switches to page 1, this one switches to page 2.
     */
    override fun onComplete(view: RippleView?) {
        val handler = target as PageChangeHandler
        handler.switchPage(2)
    }

    override fun perform(view: View?, arguments: AccessibilityViewCommand.CommandArguments?): Boolean {
        return BottomSheetDragHandleView.a(target as BottomSheetDragHandleView, view, arguments)
    }

    override fun run(canvas: Canvas?) {
        MaskableFrameLayout.b(target as MaskableFrameLayout, canvas)
    }
}
