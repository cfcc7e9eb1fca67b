/*
 * Coroutine body in Kotlin Function2 form that tells LiveWallpaperFeedView's adapter its whole
 * data set changed. invoke builds a fresh instance through create with the same view and runs
 * invokeSuspend once. invokeSuspend calls notifyDataSetChanged and returns Unit without
 * suspending.
 */
package app.theme.feed;

import kotlinx.coroutines.CoroutineScope;

import com.welrovan.theme.store.view.LiveWallpaperFeedView;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

public final class LiveWallpaperAdapterNotifyCoroutine implements Function2 {
    public final LiveWallpaperFeedView view;

    public LiveWallpaperAdapterNotifyCoroutine(LiveWallpaperFeedView liveWallpaperFeedView, Continuation continuation) {
        this.view = liveWallpaperFeedView;
    }

    public final LiveWallpaperAdapterNotifyCoroutine create(Object obj, Continuation continuation) {
        return new LiveWallpaperAdapterNotifyCoroutine(this.view, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The casts require a CoroutineScope first and a Continuation second; any other argument
        // types throw ClassCastException.
        LiveWallpaperAdapterNotifyCoroutine liveWallpaperAdapterNotifyCoroutine = (LiveWallpaperAdapterNotifyCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unitResult = Unit.INSTANCE;
        liveWallpaperAdapterNotifyCoroutine.invokeSuspend(unitResult);
        return unitResult;
    }

    public final Object invokeSuspend(Object obj) {
        this.view.adapter.notifyDataSetChanged();
        return Unit.INSTANCE;
    }
}
