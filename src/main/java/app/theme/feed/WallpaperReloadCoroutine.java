/*
 * Coroutine body in Kotlin Function2 form that passes its WallpaperFeedView to the static
 * loadWallpapers, just as WallpaperRefreshCoroutine does. invoke creates a copy holding the same
 * view, runs invokeSuspend on it once and returns Unit after loadWallpapers returns.
 */
package app.theme.feed;

import kotlinx.coroutines.CoroutineScope;

import com.welrovan.theme.store.view.WallpaperFeedView;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

public final class WallpaperReloadCoroutine implements Function2 {
    public final WallpaperFeedView view;

    public WallpaperReloadCoroutine(WallpaperFeedView wallpaperFeedView, Continuation continuation) {
        this.view = wallpaperFeedView;
    }

    public final WallpaperReloadCoroutine create(Object obj, Continuation continuation) {
        return new WallpaperReloadCoroutine(this.view, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Casting fails with ClassCastException unless the arguments are a CoroutineScope and a
        // Continuation, in that order.
        WallpaperReloadCoroutine wallpaperReloadCoroutine = (WallpaperReloadCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unitResult = Unit.INSTANCE;
        wallpaperReloadCoroutine.invokeSuspend(unitResult);
        return unitResult;
    }

    public final Object invokeSuspend(Object obj) {
        WallpaperFeedView.loadWallpapers(this.view);
        return Unit.INSTANCE;
    }
}
