package app.theme.feed;

import app.reflect.SuspendLambda;

import com.welrovan.theme.store.view.ThemeFeedView;

import common.ActivityUtil;

import core.util.UnitResult;

import coroutine.Continuation;

import function.SuspendFunction2;

import scope.CoroutineScopeOwner;

/**
 * Coroutine body that reloads the captured view's themes. It finishes in one call.
 */
public final class ThemeRefreshCoroutine extends SuspendLambda implements SuspendFunction2 {
    public final ThemeFeedView view;

    public ThemeRefreshCoroutine(ThemeFeedView themeFeedView, Continuation continuation) {
        super(continuation);
        this.view = themeFeedView;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ThemeRefreshCoroutine(this.view, continuation);
    }

    /**
     * Builds a new instance per call and runs it at once with the unit value. The scope is
     * ignored.
     */
    @Override // function.SuspendFunction2
    public final Object invoke(Object obj, Object obj2) {
        ThemeRefreshCoroutine themeRefreshCoroutine = (ThemeRefreshCoroutine) create((CoroutineScopeOwner) obj, (Continuation) obj2);
        UnitResult unitResult = UnitResult.INSTANCE;
        themeRefreshCoroutine.invokeSuspend(unitResult);
        return unitResult;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ActivityUtil.throwOnFailure(obj);
        ThemeFeedView.loadThemes(this.view);
        return UnitResult.INSTANCE;
    }
}
