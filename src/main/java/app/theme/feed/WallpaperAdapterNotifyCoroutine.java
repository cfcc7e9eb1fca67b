package app.theme.feed;

import app.reflect.SuspendLambda;

import com.welrovan.theme.store.view.WallpaperFeedView;

import common.ActivityUtil;

import core.util.UnitResult;

import coroutine.Continuation;

import function.SuspendFunction2;

import scope.CoroutineScopeOwner;

/**
 * Coroutine body that only refreshes the wallpaper adapter after its items change.
 */
public final class WallpaperAdapterNotifyCoroutine extends SuspendLambda implements SuspendFunction2 {
    public final WallpaperFeedView view;

    public WallpaperAdapterNotifyCoroutine(WallpaperFeedView wallpaperFeedView, Continuation continuation) {
        super(continuation);
        this.view = wallpaperFeedView;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new WallpaperAdapterNotifyCoroutine(this.view, continuation);
    }

    /**
     * Creates a new instance for the same view and runs it synchronously with the unit value.
     */
    @Override // function.SuspendFunction2
    public final Object invoke(Object obj, Object obj2) {
        WallpaperAdapterNotifyCoroutine wallpaperAdapterNotifyCoroutine = (WallpaperAdapterNotifyCoroutine) create((CoroutineScopeOwner) obj, (Continuation) obj2);
        UnitResult unitResult = UnitResult.INSTANCE;
        wallpaperAdapterNotifyCoroutine.invokeSuspend(unitResult);
        return unitResult;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ActivityUtil.throwOnFailure(obj);
        // Adapter notifications must run on the main thread.
        this.view.adapter.notifyDataSetChanged();
        return UnitResult.INSTANCE;
    }
}
