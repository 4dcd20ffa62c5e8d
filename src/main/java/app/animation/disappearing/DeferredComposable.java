/*
 * Captures the arguments of one of four composable calls and replays them when invoked with a
 * composer. Each constructor fixes kind to a value from 0 to 3 and maps its parameters onto the
 * generic first, second, third, flags and changedFlags fields, so the same field holds different
 * types per kind. invoke casts them back and forwards them. Kinds 0 to 2 derive the updated flags
 * from changedFlags and pass flags as a plain argument; kind 3 derives them from flags and passes
 * changedFlags through unchanged.
 */
package app.animation.disappearing;

import app.movie.detail.PersonScreenKt;

import com.velbevo.tvbox.data.dto.Person;
import com.velbevo.tvbox.data.dto.VideoItem;

public final class DeferredComposable implements functions.BinaryFunction {
    public final int kind;
    /**
     * A plain int argument for kinds 0 to 2, but the changed-flag seed for kind 3.
     */
    public final int flags;
    /**
     * The changed-flag seed for kinds 0 to 2; for kind 3 it is forwarded raw as the panel call's
     * last argument.
     */
    public final int changedFlags;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Kind 0 stores a keyed item provider, an item value, an int and a third value for the
     * skippable item call.
     */
    public DeferredComposable(KeyedItemProvider first, Object second, int flags, Object third, int changedFlags) {
        this.kind = 0;
        this.first = first;
        this.second = second;
        this.flags = flags;
        this.third = third;
        this.changedFlags = changedFlags;
    }

    /**
     * Kind 1 stores the PinnedItems in first and the item lambda in third, although they are
     * listed third and fourth here.
     */
    public DeferredComposable(Object second, int flags, PinnedItems first, lambdas.ComposableLambdaImpl third, int changedFlags) {
        this.kind = 1;
        this.second = second;
        this.flags = flags;
        this.first = first;
        this.third = third;
        this.changedFlags = changedFlags;
    }

    public DeferredComposable(Person first, int flags, VideoItem second, ui.Modifier third, int changedFlags) {
        this.kind = 2;
        this.first = first;
        this.flags = flags;
        this.second = second;
        this.third = third;
        this.changedFlags = changedFlags;
    }

    /**
     * Kind 3 lists flags before changedFlags, and the two reach the panel call in swapped roles.
     */
    public DeferredComposable(ui.Modifier first, panels.PanelState second, functions.UnaryFunction third, int flags, int changedFlags) {
        this.kind = 3;
        this.first = first;
        this.second = second;
        this.third = third;
        this.flags = flags;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        int kind = this.kind;
        runtime.Composer2 composer = (runtime.Composer2) composerObj;
        Integer changed = (Integer) changedObj;
        switch (kind) {
            case 0: {
                changed.intValue();
                // Bit 0 is set before the helper runs, so changedFlags 2 enters as 3.
                int updatedFlags = runtime.ComposeHelper.updateChangedFlags(this.changedFlags | 1);
                LazyLayoutComposables.skippableItem((KeyedItemProvider) this.first, this.second, flags, this.third, composer, updatedFlags);
                return v4.Unit.INSTANCE;
            }
            case 1: {
                changed.getClass();
                int updatedFlags = runtime.ComposeHelper.updateChangedFlags(this.changedFlags | 1);
                lambdas.ComposableLambdaImpl third = (lambdas.ComposableLambdaImpl) this.third;
                LazyLayoutComposables.pinnableItem(this.second, flags, (PinnedItems) this.first, third, composer, updatedFlags);
                return v4.Unit.INSTANCE;
            }
            case 2: {
                changed.getClass();
                int updatedFlags = runtime.ComposeHelper.updateChangedFlags(this.changedFlags | 1);
                Person person = (Person) this.first;
                VideoItem video = (VideoItem) this.second;
                ui.Modifier modifier = (ui.Modifier) this.third;
                PersonScreenKt.PersonDetails(person, flags, video, modifier, composer, updatedFlags);
                return v4.Unit.INSTANCE;
            }
            // Handles kind 3 and any value the constructors never set.
            default: {
                changed.getClass();
                // For panels, flags seeds the updated value, while changedFlags passes through
                // raw.
                int updatedFlags = runtime.ComposeHelper.updateChangedFlags(flags | 1);
                functions.UnaryFunction function = (functions.UnaryFunction) this.third;
                int changed2 = this.changedFlags;
                panels.Panels.panel((ui.Modifier) this.first, (panels.PanelState) this.second, function, composer, updatedFlags, changed2);
                return v4.Unit.INSTANCE;
            }
        }
    }
}
