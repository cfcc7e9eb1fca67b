/*
 * Coroutine body in Kotlin Function2 form that passes its ThemeFeedView to the static loadThemes,
 * exactly as ThemeRefreshCoroutine does. invoke creates a copy holding the same view and runs
 * invokeSuspend on it once, returning Unit after loadThemes returns.
 */
package app.theme.feed;

import kotlinx.coroutines.CoroutineScope;

import com.welrovan.theme.store.view.ThemeFeedView;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

public final class ThemeReloadCoroutine implements Function2 {
    public final ThemeFeedView view;

    public ThemeReloadCoroutine(ThemeFeedView themeFeedView, Continuation continuation) {
        this.view = themeFeedView;
    }

    public final ThemeReloadCoroutine create(Object obj, Continuation continuation) {
        return new ThemeReloadCoroutine(this.view, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Casting fails with ClassCastException unless the arguments are a CoroutineScope and a
        // Continuation, in that order.
        ThemeReloadCoroutine themeReloadCoroutine = (ThemeReloadCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unitResult = Unit.INSTANCE;
        themeReloadCoroutine.invokeSuspend(unitResult);
        return unitResult;
    }

    public final Object invokeSuspend(Object obj) {
        ThemeFeedView.loadThemes(this.view);
        return Unit.INSTANCE;
    }
}
