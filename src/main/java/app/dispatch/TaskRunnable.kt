/*
 * Runs one of two deferred actions picked by kind, casting the four untyped constructor values to
 * the types that action needs. Kind 0 hands all four values to DefaultScheduler.b. Every other
 * kind stores the second and third values on a native ad, then reports the load to that ad's
 * listener.
 */
package app.dispatch

import com.google.android.datatransport.TransportScheduleCallback
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler
import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.ads.nativead.interfaces.NativeAdLoadListener
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo

/**
 * Runnable whose work is chosen by [kind]; the other values are its arguments.
 */
class TaskRunnable(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            // Nullable casts here, so null arguments pass straight through to the call.
            0 -> {
                // DefaultScheduler
                val transportScheduleCallback = third as TransportScheduleCallback?
                val eventInternal = fourth as EventInternal?
                DefaultScheduler.b(
                    first as DefaultScheduler?,
                    second as TransportContext?,
                    transportScheduleCallback,
                    eventInternal
                )
            }
            else -> {
                // LevelPlayNativeAd
                val nativeAd = first as LevelPlayNativeAd
                // Non-null casts: a null or wrongly typed value throws before any field is
                // written.
                val adapterNativeAdData = second as AdapterNativeAdData
                val adapterNativeAdViewBinder = third as AdapterNativeAdViewBinder
                nativeAd.e = adapterNativeAdData
                nativeAd.f = adapterNativeAdViewBinder
                // The fields are set first, so the listener gets an ad that already carries them;
                // with no listener nothing is reported.
                val nativeAdLoadListener: NativeAdLoadListener? = nativeAd.c
                nativeAdLoadListener?.onAdLoaded(nativeAd, fourth as AdInfo?)
            }
        }
    }
}
