/*
 * Coroutine body in Kotlin Function2 form that makes WallpaperFeedView's adapter rebind every row
 * through notifyDataSetChanged. invoke builds a new instance via create with the same view and
 * runs invokeSuspend once, which returns Unit without suspending. A one-argument constructor lets
 * callers build it without a continuation.
 */
package app.theme.feed;

import kotlinx.coroutines.CoroutineScope;

import com.welrovan.theme.store.view.WallpaperFeedView;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

public final class WallpaperAdapterRefreshCoroutine implements Function2 {
    public final WallpaperFeedView view;

    public WallpaperAdapterRefreshCoroutine(WallpaperFeedView wallpaperFeedView, Continuation continuation) {
        this.view = wallpaperFeedView;
    }

    /**
     * Passes null as the continuation; the two-argument constructor reads only the view, so this
     * null causes no failure.
     */
    public WallpaperAdapterRefreshCoroutine(WallpaperFeedView wallpaperFeedView) {
        this(wallpaperFeedView, null);
    }

    public final WallpaperAdapterRefreshCoroutine create(Object obj, Continuation continuation) {
        return new WallpaperAdapterRefreshCoroutine(this.view, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The casts require a CoroutineScope first and a Continuation second.
        WallpaperAdapterRefreshCoroutine wallpaperAdapterRefreshCoroutine = (WallpaperAdapterRefreshCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unitResult = Unit.INSTANCE;
        wallpaperAdapterRefreshCoroutine.invokeSuspend(unitResult);
        return unitResult;
    }

    public final Object invokeSuspend(Object obj) {
        this.view.adapter.notifyDataSetChanged();
        return Unit.INSTANCE;
    }
}
