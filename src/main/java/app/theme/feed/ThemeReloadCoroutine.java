package app.theme.feed;

import app.reflect.SuspendLambda;

import com.welrovan.theme.store.view.ThemeFeedView;

import common.ActivityUtil;

import core.util.UnitResult;

import coroutine.Continuation;

import function.SuspendFunction2;

import scope.CoroutineScopeOwner;

/**
 * Coroutine body that reloads the captured view's themes without suspending.
 */
public final class ThemeReloadCoroutine extends SuspendLambda implements SuspendFunction2 {
    public final ThemeFeedView view;

    public ThemeReloadCoroutine(ThemeFeedView themeFeedView, Continuation continuation) {
        super(continuation);
        this.view = themeFeedView;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ThemeReloadCoroutine(this.view, continuation);
    }

    /**
     * Each call builds its own instance for the same view and runs it to the end before returning.
     */
    @Override // function.SuspendFunction2
    public final Object invoke(Object obj, Object obj2) {
        ThemeReloadCoroutine themeReloadCoroutine = (ThemeReloadCoroutine) create((CoroutineScopeOwner) obj, (Continuation) obj2);
        UnitResult unitResult = UnitResult.INSTANCE;
        themeReloadCoroutine.invokeSuspend(unitResult);
        return unitResult;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ActivityUtil.throwOnFailure(obj);
        ThemeFeedView.loadThemes(this.view);
        return UnitResult.INSTANCE;
    }
}
