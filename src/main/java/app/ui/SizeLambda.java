/*
 * A zero-argument callback whose kind, fixed at construction, picks the action. Kind 0 asks the
 * owner to remeasure and returns Unit. Kind 1 boxes the owner's packedSize. Any other kind reads
 * sizeState and, when it holds a value, boxes that value's a0(0L) result.
 */
package app.ui;

import Q4.NullaryFunction;

import androidx.compose.ui.layout.C_2;

import t0.PackedSize;

import v4.Unit;

public final class SizeLambda implements NullaryFunction {
    public final int kind;
    public final LayoutOwner owner;

    public SizeLambda(LayoutOwner owner, int i) {
        this.kind = i;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.owner.remeasure();
                return Unit.INSTANCE;
            case 1:
                return new PackedSize(this.owner.packedSize);
            default:
                // The cast accepts null, so an empty state reaches the fallback below instead of
                // failing.
                C_2 hit = (C_2) this.owner.sizeState.getValue();
                // Fallback packs NaN into both halves.
                long j = hit != null ? hit.a0(0L) : 9205357640488583168L;
                return new PackedSize(j);
        }
    }
}
