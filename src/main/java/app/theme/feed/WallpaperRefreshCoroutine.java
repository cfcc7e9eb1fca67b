package app.theme.feed;

import app.reflect.SuspendLambda;

import com.welrovan.theme.store.view.WallpaperFeedView;

import common.ActivityUtil;

import core.util.UnitResult;

import coroutine.Continuation;

import function.SuspendFunction2;

import scope.CoroutineScopeOwner;

/**
 * Coroutine body that reloads the captured view's wallpapers. It has no suspension point, so one
 * call runs it to the end.
 */
public final class WallpaperRefreshCoroutine extends SuspendLambda implements SuspendFunction2 {
    public final WallpaperFeedView view;

    public WallpaperRefreshCoroutine(WallpaperFeedView wallpaperFeedView, Continuation continuation) {
        super(continuation);
        this.view = wallpaperFeedView;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new WallpaperRefreshCoroutine(this.view, continuation);
    }

    /**
     * Builds a fresh instance on every call and runs it at once with the unit value. The scope
     * argument is not used.
     */
    @Override // function.SuspendFunction2
    public final Object invoke(Object obj, Object obj2) {
        WallpaperRefreshCoroutine wallpaperRefreshCoroutine = (WallpaperRefreshCoroutine) create((CoroutineScopeOwner) obj, (Continuation) obj2);
        UnitResult unitResult = UnitResult.INSTANCE;
        wallpaperRefreshCoroutine.invokeSuspend(unitResult);
        return unitResult;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ActivityUtil.throwOnFailure(obj);
        WallpaperFeedView.loadWallpapers(this.view);
        return UnitResult.INSTANCE;
    }
}
