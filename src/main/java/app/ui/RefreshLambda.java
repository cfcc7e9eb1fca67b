/*
 * Wraps a refresh of an AppRecyclerAdapter as a suspendable block. create makes a fresh instance
 * bound to a given completion, and invoke builds one through create and runs its body at once. The
 * body passes appList to CommonUtils.logList and then notifies listAdapter that all of its data
 * changed.
 */
package app.ui;

import app.util2.CommonUtils;
import g9.v_2;
import p8.k_2;
import r8.d;
import t.a_2;
import t8.j_2;
import z8.p_2;

public final class RefreshLambda extends j_2 implements p_2 {
    public final AppRecyclerAdapter adapter;

    public RefreshLambda(AppRecyclerAdapter appRecyclerAdapter, d completion) {
        super(completion);
        this.adapter = appRecyclerAdapter;
    }

    @Override
    public final d create(Object obj, d completion) {
        // Each call returns a new instance with its own completion that shares the same adapter.
        RefreshLambda lambda = new RefreshLambda(this.adapter, completion);
        return lambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Both arguments are cast before use, so a first argument that is not a v_2 or a second
        // that is not a d throws ClassCastException.
        RefreshLambda lambda = (RefreshLambda) create((v_2) obj, (d) obj2);
        k_2 unit = k_2.a;
        lambda.invokeSuspend(unit);
        return unit;
    }

    // Processes the adapter's list and redraws the attached list view.
    @Override
    public final Object invokeSuspend(Object obj) {
        a_2.c0(obj);
        AppRecyclerAdapter adapterAppRecyclerAdapter = this.adapter;
        CommonUtils.logList(adapterAppRecyclerAdapter.appList);
        // The whole data set is flagged as changed, so every visible row is rebound, because no
        // changed positions are tracked.
        adapterAppRecyclerAdapter.listAdapter.notifyDataSetChanged();
        return k_2.a;
    }
}
