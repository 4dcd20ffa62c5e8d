/*
 * Re-runs SettingsComponents.SettingsCardContainer with the modifier, enabled flag, content and
 * defaults captured at creation. invoke ORs 1 into the saved changed flags and passes them through
 * updateChangedFlags before the call.
 */
package app.cache2;

import functions.Function2;

import lambda.ComposableLambda;

import runtime.ComposerHelpers;
import runtime.ComposerImpl;

import ui.Modifier;

import v4.Unit;

public final class ModifierContentLambda implements Function2 {
    public final Modifier modifier;
    public final boolean enabled;
    public final ComposableLambda content;
    public final int changed;
    public final int defaults;

    public ModifierContentLambda(Modifier modifier, boolean enabled, ComposableLambda content, int changed, int defaults) {
        this.modifier = modifier;
        this.enabled = enabled;
        this.content = content;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object number) {
        int i = ComposerHelpers.updateChangedFlags(this.changed | 1);
        final int i3 = this.defaults;
        // The composer argument must be a ComposerImpl, or the cast throws.
        SettingsComponents.SettingsCardContainer(this.modifier, this.enabled, this.content, (ComposerImpl) composer, i, i3);
        return Unit.INSTANCE;
    }
}
