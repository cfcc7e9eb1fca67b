package app.theme.feed;

import app.reflect.SuspendLambda;

import com.welrovan.theme.store.view.LiveWallpaperFeedView;

import common.ActivityUtil;

import core.util.UnitResult;

import coroutine.Continuation;

import function.SuspendFunction2;

import scope.CoroutineScopeOwner;

/**
 * Coroutine body that only refreshes the live wallpaper adapter. It does no loading of its own.
 */
public final class LiveWallpaperAdapterNotifyCoroutine extends SuspendLambda implements SuspendFunction2 {
    public final LiveWallpaperFeedView view;

    public LiveWallpaperAdapterNotifyCoroutine(LiveWallpaperFeedView liveWallpaperFeedView, Continuation continuation) {
        super(continuation);
        this.view = liveWallpaperFeedView;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LiveWallpaperAdapterNotifyCoroutine(this.view, continuation);
    }

    /**
     * Creates a new instance for the same view and runs it synchronously. The scope argument is
     * unused.
     */
    @Override // function.SuspendFunction2
    public final Object invoke(Object obj, Object obj2) {
        LiveWallpaperAdapterNotifyCoroutine liveWallpaperAdapterNotifyCoroutine = (LiveWallpaperAdapterNotifyCoroutine) create((CoroutineScopeOwner) obj, (Continuation) obj2);
        UnitResult unitResult = UnitResult.INSTANCE;
        liveWallpaperAdapterNotifyCoroutine.invokeSuspend(unitResult);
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
