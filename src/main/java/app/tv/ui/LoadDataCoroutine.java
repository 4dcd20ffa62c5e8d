/*
 * A coroutine body that calls s0.C_2.a on the captured $load when it runs. create makes a new
 * instance carrying the same $load for a given continuation, and invoke chains create and
 * invokeSuspend, then returns v4.M_2.a.
 */
package app.tv.ui;

import kotlinx.coroutines.CoroutineScope;

public final class LoadDataCoroutine extends E4.k_2 implements Q4.p_2 {
    public final s0.C_2 $load;

    public LoadDataCoroutine(s0.C_2 load, C4.d_2 continuation) {
        super(2, continuation);
        this.$load = load;
    }

    @Override
    public final C4.d_2 create(Object obj, C4.d_2 continuation) {
        return new LoadDataCoroutine(this.$load, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        LoadDataCoroutine coroutine = (LoadDataCoroutine) create((CoroutineScope) obj, (C4.d_2) obj2);
        v4.M_2 unit = v4.M_2.a;
        // The return value is dropped; the invokeSuspend below always returns v4.M_2.a.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        D4.a_2 suspended = D4.a_2.COROUTINE_SUSPENDED;
        y3.b_2.w(obj);
        s0.C_2.a(this.$load);
        return v4.M_2.a;
    }
}
