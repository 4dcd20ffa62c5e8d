/*
 * Interface marked v4.G_2 with one method, a, returning v4.n_2.
 */
package kotlin.jvm.internal;

@v4.G_2
public interface g_2 {
    v4.n_2 a();
}
