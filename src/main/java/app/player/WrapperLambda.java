/*
 * Renders PlayerScreenKt.SpeedSelector with the captured scale and callback. It uses the first
 * argument as the composer and X.m_2.A(offset | 1) as the changed value; for example, offset 4
 * gives 5.
 */
package app.player;

import v4.M_2;

public final class WrapperLambda implements Q4.p_2 {
    public final float scale;
    public final Q4.l_2 callback;
    public final int offset;

    public WrapperLambda(float scale, int offset, Q4.l_2 callback) {
        this.scale = scale;
        this.callback = callback;
        this.offset = offset;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        X.v_2 composer = (X.v_2) obj;
        ((Integer) obj2).intValue();
        int changed = X.m_2.A(this.offset | 1);
        PlayerScreenKt.SpeedSelector(this.scale, this.callback, composer, changed);
        return M_2.a;
    }
}
