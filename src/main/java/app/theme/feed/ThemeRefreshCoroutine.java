/*
 * Coroutine body in Kotlin Function2 form that reloads ThemeFeedView's content by passing the view
 * to its static loadThemes. invoke makes a new instance through create with the same view and
 * calls invokeSuspend directly once, so invoke returns only after loadThemes returns;
 * invokeSuspend never suspends and returns Unit.
 */
package app.theme.feed;

import kotlinx.coroutines.CoroutineScope;

import com.welrovan.theme.store.view.ThemeFeedView;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

public final class ThemeRefreshCoroutine implements Function2 {
    public final ThemeFeedView view;

    public ThemeRefreshCoroutine(ThemeFeedView themeFeedView, Continuation continuation) {
        this.view = themeFeedView;
    }

    public final ThemeRefreshCoroutine create(Object obj, Continuation continuation) {
        return new ThemeRefreshCoroutine(this.view, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The casts require a CoroutineScope first and a Continuation second.
        ThemeRefreshCoroutine themeRefreshCoroutine = (ThemeRefreshCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unitResult = Unit.INSTANCE;
        themeRefreshCoroutine.invokeSuspend(unitResult);
        return unitResult;
    }

    public final Object invokeSuspend(Object obj) {
        ThemeFeedView.loadThemes(this.view);
        return Unit.INSTANCE;
    }
}
