/*
 * Holds a modifier, two floats and a change mask, and re-runs ComposeWidgetsKt.SkeletonList with
 * them and the given Composer.
 */
package app.tv.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SizedBoxLambda implements Function2 {
    public final n0.r_2 modifier;
    public final float width;
    public final float height;
    public final int changed;

    public SizedBoxLambda(n0.r_2 modifier, float width, float height, int changed) {
        this.modifier = modifier;
        this.width = width;
        this.height = height;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Bit 0 is forced on before normalising, so 14 becomes 15; SkeletonList takes no default
        // mask, so none is kept.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        ComposeWidgetsKt.SkeletonList(this.modifier, this.width, this.height, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
