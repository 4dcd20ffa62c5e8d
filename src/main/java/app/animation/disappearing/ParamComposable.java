/*
 * Replays a stored composable call with up to four captured values and a key, from which the
 * changed flags are derived. Kind 0 builds a lazy layout, and kind 1 invokes a composable lambda
 * with three arguments. Kind 2, or any other value, renders a search chip. The second constructor
 * fixes kind to 2.
 */
package app.animation.disappearing;

import app.search.SearchScreenKt;

/** Composable lambda that forwards its stored arguments to the call selected by {@code kind}. */
public final class ParamComposable implements functions.BinaryFunction {
    public final int kind;
    public final int key;
    public final Object receiver;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * The parameters arrive as receiver, third, first, second, so callers must follow this order
     * rather than the field order.
     */
    public ParamComposable(v4.Invocable receiver, Object third, Object first, Object second, int key, int kind) {
        this.kind = kind;
        this.receiver = receiver;
        this.third = third;
        this.first = first;
        this.second = second;
        this.key = key;
    }

    public ParamComposable(String receiver, functions.NullaryFunction first, functions.NullaryFunction second, ui.Modifier third, int key) {
        this.kind = 2;
        this.receiver = receiver;
        this.first = first;
        this.second = second;
        this.third = third;
        this.key = key;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        switch (this.kind) {
            case 0: {
                runtime.Composer2 composer = (runtime.Composer2) composerObj;
                ((Integer) changedObj).getClass();
                int updatedFlags = runtime.ComposeHelper.updateChangedFlags(key | 1);
                ContentHolder holder = (ContentHolder) this.first;
                LayoutMeasurePolicy slot = (LayoutMeasurePolicy) this.second;
                LazyLayoutComposables.lazyLayout((kotlin.reflect.o_2) receiver, (ui.Modifier) this.third, holder, slot, composer, updatedFlags);
                return v4.Unit.INSTANCE;
            }
            case 1: {
                runtime.Composer2 composer = (runtime.Composer2) composerObj;
                ((Integer) changedObj).intValue();
                // The helper gets key unchanged and bit 0 is set on its result, unlike kinds 0 and
                // 2, which set the bit first; the lambda then receives third, first, second in
                // that order.
                int updatedFlags = runtime.ComposeHelper.updateChangedFlags(key) | 1;
                ((lambdas.ComposableLambdaImpl) receiver).invokeWithArguments(this.third, this.first, this.second, composer, updatedFlags);
                return v4.Unit.INSTANCE;
            }
            // Handles kind 2 and any other unlisted value.
            default: {
                runtime.Composer2 composer = (runtime.Composer2) composerObj;
                ((Integer) changedObj).getClass();
                int updatedFlags = runtime.ComposeHelper.updateChangedFlags(key | 1);
                functions.NullaryFunction second = (functions.NullaryFunction) this.second;
                ui.Modifier modifier = (ui.Modifier) this.third;
                SearchScreenKt.ChipItem((String) receiver, (functions.NullaryFunction) this.first, second, modifier, composer, updatedFlags);
                return v4.Unit.INSTANCE;
            }
        }
    }
}
