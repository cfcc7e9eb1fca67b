package app.theme.feed;

import app.reflect.SuspendLambda;

import com.welrovan.theme.store.view.WallpaperFeedView;

import common.ActivityUtil;

import core.util.UnitResult;

import coroutine.Continuation;

import function.SuspendFunction2;

import scope.CoroutineScopeOwner;

/**
 * Coroutine body that only tells the view's adapter its whole data set changed. It loads nothing
 * itself.
 */
public final class WallpaperAdapterRefreshCoroutine extends SuspendLambda implements SuspendFunction2 {
    public final WallpaperFeedView view;

    public WallpaperAdapterRefreshCoroutine(WallpaperFeedView wallpaperFeedView, Continuation continuation) {
        super(continuation);
        this.view = wallpaperFeedView;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new WallpaperAdapterRefreshCoroutine(this.view, continuation);
    }

    /**
     * Each call builds a new instance for the same view and runs it before returning the unit
     * value.
     */
    @Override // function.SuspendFunction2
    public final Object invoke(Object obj, Object obj2) {
        WallpaperAdapterRefreshCoroutine wallpaperAdapterRefreshCoroutine = (WallpaperAdapterRefreshCoroutine) create((CoroutineScopeOwner) obj, (Continuation) obj2);
        UnitResult unitResult = UnitResult.INSTANCE;
        wallpaperAdapterRefreshCoroutine.invokeSuspend(unitResult);
        return unitResult;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ActivityUtil.throwOnFailure(obj);
        // RecyclerView adapter notifications must happen on the main thread.
        this.view.adapter.notifyDataSetChanged();
        return UnitResult.INSTANCE;
    }
}
