/*
 * Keeps the arguments of one ComposeWidgetsKt.BoxLayout call and replays that call, in the same
 * argument order, with the Composer it is invoked with.
 */
package app.tv.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BoxLayoutLambda implements Function2 {
    public final String source;
    public final n0.r_2 modifier;
    public final float width;
    public final float height;
    public final boolean clip;
    public final androidx.compose.ui.layout.o_2 contentScale;
    public final n0.d_2 alignment;
    public final int changed;
    public final int defaults;

    public BoxLayoutLambda(String source, n0.r_2 modifier, float width, float height, boolean clip,
            androidx.compose.ui.layout.o_2 contentScale, n0.d_2 alignment, int changed, int defaults) {
        this.source = source;
        this.modifier = modifier;
        this.width = width;
        this.height = height;
        this.clip = clip;
        this.contentScale = contentScale;
        this.alignment = alignment;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Only the Composer argument is used; the second argument must be an Integer or the cast
        // throws, and its value is discarded.
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Forces bit 0 on before normalising, so a stored mask of 2 becomes 3; the default mask in
        // defaults is forwarded unchanged.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        ComposeWidgetsKt.BoxLayout(this.source, this.modifier, this.width, this.height, this.clip, this.contentScale,
                this.alignment, composer, changedFlags, this.defaults);
        return Unit.INSTANCE;
    }
}
