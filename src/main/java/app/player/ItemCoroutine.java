/*
 * Calls C_2.a on the element at index in the captured list when run. create copies the list and
 * index with a new continuation, and invoke runs it at once and returns M_2.a.
 */
package app.player;

import java.util.List;

import kotlinx.coroutines.CoroutineScope;

import s0.C_2;

import v4.M_2;

public final class ItemCoroutine extends E4.k_2 implements Q4.p_2 {
    public final List items;
    public final int index;

    public ItemCoroutine(List items, int index, C4.d_2 continuation) {
        super(2, continuation);
        this.items = items;
        this.index = index;
    }

    @Override
    public final C4.d_2 create(Object obj, C4.d_2 continuation) {
        return new ItemCoroutine(this.items, this.index, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ItemCoroutine ItemCoroutine = (ItemCoroutine) create((CoroutineScope) obj, (C4.d_2) obj2);
        M_2 unit = M_2.a;
        ItemCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        D4.a_2 suspended = D4.a_2.COROUTINE_SUSPENDED;
        y3.b_2.w(obj);
        // items.get throws if index is out of range, and the cast fails if the element is not a
        // C_2.
        C_2.a((C_2) this.items.get(this.index));
        return M_2.a;
    }
}
