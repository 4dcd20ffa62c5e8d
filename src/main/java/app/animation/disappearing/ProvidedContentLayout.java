/*
 * Composes a lazy layout. It remembers a keyed composable cache and a layout state built around an
 * item reuse policy. When a content holder is present, it resolves an event listener and registers
 * a disposable prefetch effect for that holder. It then adds the holder's element to the modifier
 * and emits the layout with a remembered measure lambda built from the cache and slot. Remembered
 * values are read positionally, so the calls to rememberedValue must keep the same order on every
 * pass.
 */
package app.animation.disappearing;

import android.view.View;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import saveable.SaveableConsumer;

/** Provided content layout composable. */
public final class ProvidedContentLayout implements functions.ComposableLambda {
    public final ui.Modifier modifier;
    public final LayoutMeasurePolicy slot;
    public final runtime.MutableStateHolder locals;
    public final ContentHolder contentHolder;

    public ProvidedContentLayout(ContentHolder contentHolder, ui.Modifier modifier, LayoutMeasurePolicy slot, runtime.MutableStateHolder locals) {
        this.contentHolder = contentHolder;
        this.modifier = modifier;
        this.slot = slot;
        this.locals = locals;
    }

    @Override
    public final Object invoke(Object saveableObj, Object composerObj, Object changedObj) {
        SaveableConsumer saveableConsumer = (SaveableConsumer) saveableObj;
        runtime.Composer2 composer = (runtime.Composer2) composerObj;
        ((Integer) changedObj).getClass();
        // First remembered slot: the cache is built once, with a page index callback over locals,
        // and survives recomposition.
        Object cacheObj = composer.rememberedValue();
        runtime.ComposerEmpty marker = runtime.ComposerEmpty2.empty;
        if (cacheObj == marker) {
            cacheObj = new KeyedComposableCache(saveableConsumer, new PageIndexCallback(locals, 0));
            composer.updateRememberedValue(cacheObj);
        }
        KeyedComposableCache cache = (KeyedComposableCache) cacheObj;
        Object layoutObj = composer.rememberedValue();
        // Second remembered slot: the layout state wraps a reuse policy over that same cache.
        if (layoutObj == marker) {
            layoutObj = new androidx.compose.ui.layout.N0_2(new reuse.ItemReusePolicy(cache));
            composer.updateRememberedValue(layoutObj);
        }
        androidx.compose.ui.layout.N0_2 layout = (androidx.compose.ui.layout.N0_2) layoutObj;
        ContentHolder holder = this.contentHolder;
        if (holder != null) {
            // Each branch opens its own replace group with a distinct key, so values remembered in
            // one branch are never read back as another branch's.
            composer.startReplaceGroup(1743490539);
            EventListener listener = holder.listener;
            if (listener == null) {
                composer.startReplaceGroup(887527095);
                // Used when the holder has no listener; a non-null value here is taken as is, and
                // no view lookup happens.
                listener = RobolectricCheck.robolectricEnvironment;
                if (listener != null) {
                    composer.startReplaceGroup(1345554384);
                    composer.endReplaceGroup();
                } else {
                    composer.startReplaceGroup(1345603457);
                    // Reads the current View from the composition locals; a change of view
                    // triggers a fresh lookup.
                    View view = (View) composer.consume(AndroidCompositionLocals_androidKt.f);
                    boolean needsUpdate = composer.changed(view);
                    Object value = composer.rememberedValue();
                    if (needsUpdate || value == marker) {
                        // The listener is stored as a view tag, so layouts on the same view share
                        // one instance; a tag of another type is ignored and overwritten.
                        Object tag = view.getTag(2131165242);
                        if (tag instanceof EventListener) {
                            value = (EventListener) tag;
                        } else {
                            value = null;
                        }
                        if (value == null) {
                            value = new ViewEventListener(view);
                            view.setTag(2131165242, value);
                        }
                        composer.updateRememberedValue(value);
                    }
                    listener = (EventListener) value;
                    composer.endReplaceGroup();
                }
            } else {
                composer.startReplaceGroup(887526010);
            }
            composer.endReplaceGroup();
            // The effect is keyed on the same four values checked next, so a new prefetch effect
            // is built whenever any of them changes.
            Object[] keys = {holder, cache, layout, listener};
            boolean needsUpdate = composer.changed(holder) | composer.changedInstance(cache) | composer.changedInstance(layout) | composer.changedInstance(listener);
            Object value = composer.rememberedValue();
            if (needsUpdate || value == marker) {
                value = new PrefetchEffect(holder, cache, layout, listener);
                composer.updateRememberedValue(value);
            }
            runtime.Effects.disposableEffect(keys, (functions.UnaryFunction) value, composer);
        } else {
            composer.startReplaceGroup(1737291469);
        }
        composer.endReplaceGroup();
        int layoutId = LayoutFlags.DEFAULT;
        ui.Modifier modifierValue = this.modifier;
        if (holder != null) {
            ui.Modifier updated = modifierValue.then(new ContentHolderElement(holder));
            if (updated != null) {
                modifierValue = updated;
            }
        }
        boolean needsUpdate = composer.changed(cache);
        LayoutMeasurePolicy slotValue = slot;
        boolean needsSlot = needsUpdate | composer.changed(slotValue);
        Object value = composer.rememberedValue();
        // The measure lambda is rebuilt when either the cache or the slot policy changes.
        if (needsSlot || value == marker) {
            value = new PlaybackStateTask(1, cache, slotValue);
            composer.updateRememberedValue(value);
        }
        androidx.compose.ui.layout.j_2.a(layout, modifierValue, (functions.BinaryFunction) value, composer, 8);
        return v4.Unit.INSTANCE;
    }
}
