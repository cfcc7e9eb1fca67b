/*
 * Coroutine body in Kotlin Function2 form that tells WallpaperFeedView's adapter its whole data
 * set changed. invoke builds a new instance through create, keeping the same view, and runs
 * invokeSuspend once, which calls notifyDataSetChanged and returns Unit without suspending.
 */
package app.theme.feed;

import kotlinx.coroutines.CoroutineScope;

import com.welrovan.theme.store.view.WallpaperFeedView;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

public final class WallpaperAdapterNotifyCoroutine implements Function2 {
    public final WallpaperFeedView view;

    public WallpaperAdapterNotifyCoroutine(WallpaperFeedView wallpaperFeedView, Continuation continuation) {
        this.view = wallpaperFeedView;
    }

    public final WallpaperAdapterNotifyCoroutine create(Object obj, Continuation continuation) {
        return new WallpaperAdapterNotifyCoroutine(this.view, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a CoroutineScope and the second a Continuation, or the casts
        // throw ClassCastException.
        WallpaperAdapterNotifyCoroutine wallpaperAdapterNotifyCoroutine = (WallpaperAdapterNotifyCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unitResult = Unit.INSTANCE;
        wallpaperAdapterNotifyCoroutine.invokeSuspend(unitResult);
        return unitResult;
    }

    public final Object invokeSuspend(Object obj) {
        this.view.adapter.notifyDataSetChanged();
        return Unit.INSTANCE;
    }
}
