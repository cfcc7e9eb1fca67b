/*
 * Wraps a call to notifyDataSetChanged on the held adapter in the Function2 shape of a Kotlin
 * suspend lambda. Calling invoke builds a fresh instance for the given continuation and runs
 * invokeSuspend on it directly, so the refresh happens on the calling thread before Unit is
 * returned.
 */
package app.store.feed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;

public final class AdapterRefreshSuspendLambda implements Function2 {

    public final ThemeDetailAdapter adapter;

    /**
     * The completion continuation is accepted but not stored.
     */
    public AdapterRefreshSuspendLambda(ThemeDetailAdapter adapter, Continuation completion) {
        this.adapter = adapter;
    }

    public AdapterRefreshSuspendLambda create(Object value, Continuation continuation) {
        return new AdapterRefreshSuspendLambda(adapter, continuation);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        AdapterRefreshSuspendLambda lambda = (AdapterRefreshSuspendLambda) create(scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    public Object invokeSuspend(Object value) {
        adapter.notifyDataSetChanged();
        return Unit.INSTANCE;
    }

}
