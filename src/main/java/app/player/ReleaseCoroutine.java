/*
 * Calls C_2.a on the captured source once when run. create copies the source with a new
 * continuation, and invoke runs invokeSuspend right away.
 */
package app.player;

import kotlinx.coroutines.CoroutineScope;

import s0.C_2;

import v4.M_2;

public final class ReleaseCoroutine extends E4.k_2 implements Q4.p_2 {
    public final C_2 source;

    public ReleaseCoroutine(C_2 source, C4.d_2 continuation) {
        super(2, continuation);
        this.source = source;
    }

    @Override
    public final C4.d_2 create(Object obj, C4.d_2 continuation) {
        return new ReleaseCoroutine(this.source, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ReleaseCoroutine ReleaseCoroutine = (ReleaseCoroutine) create((CoroutineScope) obj, (C4.d_2) obj2);
        M_2 unit = M_2.a;
        ReleaseCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        D4.a_2 suspended = D4.a_2.COROUTINE_SUSPENDED;
        y3.b_2.w(obj);
        C_2.a(this.source);
        return M_2.a;
    }
}
