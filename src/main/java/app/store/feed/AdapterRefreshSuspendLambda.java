package app.store.feed;

import app.continuation.Continuation;
import app.functions.Function2;
import app.reflect.SuspendLambda;
import app.util.ActivityUtil;
import core.util.UnitResult;

/**
 * Coroutine body that refreshes the adapter. It has no suspension point, so invoke runs it to
 * completion and returns Unit.
 */
public final class AdapterRefreshSuspendLambda extends SuspendLambda implements Function2 {

    public final ThemeDetailAdapter adapter;

    public AdapterRefreshSuspendLambda(ThemeDetailAdapter adapter, Continuation completion) {
        super(completion);
        this.adapter = adapter;
    }

    @Override
    public Continuation create(Object value, Continuation continuation) {
        return new AdapterRefreshSuspendLambda(adapter, continuation);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        AdapterRefreshSuspendLambda lambda = (AdapterRefreshSuspendLambda) create(scope, (Continuation) continuation);
        UnitResult unit = UnitResult.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public Object invokeSuspend(Object value) {
        // Rethrows if the resumed value carries a failure, before the adapter is touched.
        ActivityUtil.throwOnFailure(value);
        adapter.notifyDataSetChanged();
        return UnitResult.INSTANCE;
    }

}
