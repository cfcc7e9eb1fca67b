package app.ui

import android.app.Activity
import android.os.Process
import android.text.TextUtils
import app.clicks.IosClock4x2Widget
import app.download.DownloadCallback
import app.download.DownloadRegistry
import app.download.DownloadTask
import app.util2.CommonUtils
import com.umeng.analytics.MobclickAgent
import com.jallevia.launcher.graphics.PreviewSurfaceRenderer
import com.jallevia.launcher.notificationbadge.ShowBadgeListenerService
import com.jallevia.widget.flip.FlipWidgetConfigBottomSheet

class DeferredAction(
    private val target: Any, // 原始实例
    private val kind: Int
): Runnable {

    override fun run() {

        when (kind) {
            0 -> {
                val d = target as ShapeConfigFragment
                d::class.java.also { clazz ->
                    d.binding.shapePager.adapter!!.notifyDataSetChanged()
                }
            }

            4 -> {
                val d = target as IosClock4x2Widget
                d::class.java.also { clazz ->
                    val iArr = IntArray(2)
                    d.getLocationInWindow(iArr)
                    val i5 = iArr[0]
                    // The view's centre point in window coordinates; for example left 100 with
                    // width 200 gives 200.
                    val i6 = i5 + d.width / 2
                    iArr[0] = i6
                    val i7 = iArr[1]
                    val i8 = i7 + d.height / 2
                    iArr[1] = i8
                    // The second hand is only scheduled while the widget's centre lies on screen.
                    if (i6 > 0 && i6 <= d.screenWidth && i8 > 0 && i8 <= d.screenHeight) {
                        d.post(d.secondHandUpdater)
                    }
                }
            }

            6 -> {
                val d = target as FlipWidgetConfigBottomSheet
                d::class.java.also { clazz ->
                    FlipWidgetConfigBottomSheet.notifyWidgetsChanged(d)
                }
            }

            7 -> {
                val d = target as PreviewSurfaceRenderer
                d::class.java.also { clazz ->
                    PreviewSurfaceRenderer.renderPreview(d)
                }
            }

            8 -> {
                val d = target as Activity
                d::class.java.also { clazz ->
                    MobclickAgent.onKillProcess(d)
                    // The analytics session is closed first, because killing the process ends any
                    // later work.
                    Process.killProcess(Process.myPid())
                }
            }

            9 -> {
                val d = target as ShowBadgeListenerService
                d::class.java.also { clazz ->
                    try {
                        val activeNotifications =
                            d.activeNotifications
                        CommonUtils.logObject(activeNotifications)
                        if (activeNotifications != null) {
                            // Notifications already active are replayed through
                            // onNotificationPosted; any failure, such as the service not being
                            // connected, is ignored.
                            for (i in activeNotifications.indices) {
                                d.onNotificationPosted(activeNotifications[i])
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
            }

            10 -> {
                val g = target as DownloadTask
                g::class.java.also { clazz ->
                    val d = g.body
                    val d1 = d.source
                    val b = g.bytesRead
                    val contentLength: Long = d.delegate.contentLength()
                    d1!!
                    var downloadCallback: DownloadCallback? = null
                    getDownloadCallback@
                    // This single-pass loop lets break act as an early exit when the URL is empty,
                    // the registry is empty, or no callback is registered.
                    for (i in 1..1) {
                        when (i) {
                            1 -> {
                                val str = d.url
                                if (TextUtils.isEmpty(str)) {
                                    break
                                }
                                val map = DownloadRegistry.callbacks
                                if (map == null || map.size == 0) {
                                    break
                                }
                                val downloadCallback1 = DownloadRegistry
                                    .callbacks[str] as DownloadCallback?
                                if (downloadCallback1 == null) {
                                    break
                                }
                                downloadCallback = downloadCallback1
                            }
                        }
                    }
                    val z = downloadCallback != null
                    if (z) {
                        // Progress as a whole percent; for example 512 of 2048 bytes gives 25. An
                        // unknown length of -1 gives a negative value, and a length of 0 gives
                        // Infinity, which toInt clamps to Int.MAX_VALUE.
                        val floatValue = b * 1.0f / contentLength * 100.0f
                        val value: Int = floatValue.toInt()
                        val z2 = value >= 100
                        downloadCallback!!.onProgress(value)
                        // Once progress reaches 100, the callback is unregistered so later updates
                        // for that URL are dropped.
                        if (z2) {
                            val str2 = d.url
                            // 移除已经下载完成的
                            val value2 = DownloadRegistry.callbacks
                            if (!TextUtils.isEmpty(str2)) {
                                DownloadRegistry.callbacks.remove(str2)
                            }
                        }
                    }
                }
            }

        }
    }
}
