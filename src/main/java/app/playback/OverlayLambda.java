/*
 * Compose recomposition lambda that calls PlayerUiKt.showSpeedSelector again with the width,
 * callback, modifier and change flags it captured.
 */
package app.playback;

import Q4.BinaryFunction;
import Q4.Function1;

import X.ComposeHelper;
import X.Composer2;

import n0.Modifier;

import v4.Unit;

public final class OverlayLambda implements BinaryFunction {
    public final float bound;
    public final Function1 config;
    public final Modifier resources;
    public final int source;

    public OverlayLambda(float width, Function1 theme, Modifier currentTheme, int initialValue) {
        this.bound = width;
        this.config = theme;
        this.resources = currentTheme;
        this.source = initialValue;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        // The second argument is only checked to be an Integer; its value is not used.
        Composer2 composer = (Composer2) o;
        ((Integer) o2).getClass();
        // The lowest bit is forced on before the flags are updated. For example, a source of 6
        // becomes 7.
        int i = ComposeHelper.updateChangedFlags(this.source | 1);
        Function1 object = this.config;
        Modifier object2 = this.resources;
        PlayerUiKt.showSpeedSelector(this.bound, object, object2, composer, i);
        return Unit.INSTANCE;
    }
}
