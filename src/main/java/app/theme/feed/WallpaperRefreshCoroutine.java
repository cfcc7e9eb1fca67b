/*
 * Coroutine body in Kotlin Function2 form that reloads WallpaperFeedView's content by passing the
 * view to its static loadWallpapers. invoke makes a new instance through create with the same view
 * and calls invokeSuspend directly once, so it returns Unit only after loadWallpapers returns.
 */
package app.theme.feed;

import kotlinx.coroutines.CoroutineScope;

import com.welrovan.theme.store.view.WallpaperFeedView;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

public final class WallpaperRefreshCoroutine implements Function2 {
    public final WallpaperFeedView view;

    public WallpaperRefreshCoroutine(WallpaperFeedView wallpaperFeedView, Continuation continuation) {
        this.view = wallpaperFeedView;
    }

    public final WallpaperRefreshCoroutine create(Object obj, Continuation continuation) {
        return new WallpaperRefreshCoroutine(this.view, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The casts require a CoroutineScope first and a Continuation second; other argument types
        // throw ClassCastException.
        WallpaperRefreshCoroutine wallpaperRefreshCoroutine = (WallpaperRefreshCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unitResult = Unit.INSTANCE;
        wallpaperRefreshCoroutine.invokeSuspend(unitResult);
        return unitResult;
    }

    public final Object invokeSuspend(Object obj) {
        WallpaperFeedView.loadWallpapers(this.view);
        return Unit.INSTANCE;
    }
}
