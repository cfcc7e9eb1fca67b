package app.theme.feed;

import app.reflect.SuspendLambda;

import com.welrovan.theme.store.view.WallpaperFeedView;

import common.ActivityUtil;

import core.util.UnitResult;

import coroutine.Continuation;

import function.SuspendFunction2;

import scope.CoroutineScopeOwner;

/**
 * Coroutine body that reloads the captured view's wallpapers. It finishes without suspending.
 */
public final class WallpaperReloadCoroutine extends SuspendLambda implements SuspendFunction2 {
    public final WallpaperFeedView view;

    public WallpaperReloadCoroutine(WallpaperFeedView wallpaperFeedView, Continuation continuation) {
        super(continuation);
        this.view = wallpaperFeedView;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new WallpaperReloadCoroutine(this.view, continuation);
    }

    /**
     * Each call creates its own instance bound to the same view, runs it at once and returns the
     * unit value. The scope is ignored.
     */
    @Override // function.SuspendFunction2
    public final Object invoke(Object obj, Object obj2) {
        WallpaperReloadCoroutine wallpaperReloadCoroutine = (WallpaperReloadCoroutine) create((CoroutineScopeOwner) obj, (Continuation) obj2);
        UnitResult unitResult = UnitResult.INSTANCE;
        wallpaperReloadCoroutine.invokeSuspend(unitResult);
        return unitResult;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ActivityUtil.throwOnFailure(obj);
        WallpaperFeedView.loadWallpapers(this.view);
        return UnitResult.INSTANCE;
    }
}
