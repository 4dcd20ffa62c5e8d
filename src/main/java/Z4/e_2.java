/*
 * Stateless singleton whose a(count) ignores count and returns itself, while iterator() always
 * returns y_2.c.
 */
package Z4;

import java.util.Iterator;

import kotlin.collections.y_2;

public final class e_2 implements j_2, d_2 {
    public static final e_2 a = new e_2();

    @Override
    public final j_2 a(int count) {
        return a;
    }

    @Override
    public final Iterator iterator() {
        return y_2.c;
    }
}
