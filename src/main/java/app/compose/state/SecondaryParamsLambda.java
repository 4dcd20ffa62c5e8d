/*
 * Follows the same pattern as the FilterPanel forwarder, this time for
 * CategoryFilters.FilterChipRow. It forwards seven captured arguments plus the composer, and one
 * changed mask with bit 0 forced on and passed through updateChangedFlags. The default mask is
 * passed unchanged.
 */
package app.compose.state;

import functions.Lambda1;
import functions.Lambda2;

import java.util.List;

import runtime.ComposeHelper;
import runtime.Composer2;

import ui.Callback;

import v4.Unit;

public final class SecondaryParamsLambda implements Lambda2 {
    public final String $key;
    public final List $items;
    public final String $title;
    public final Lambda1 $onSelect;
    public final Callback $label;
    public final Callback $leadingIcon;
    public final Callback $trailingIcon;

    public final int $$changed;
    public final int $$default;

    public SecondaryParamsLambda(String key, List items, String title, Lambda1 onSelect,
                          Callback label, Callback leadingIcon, Callback trailingIcon,
                          int changed, int defaultBits) {
        this.$key = key;
        this.$items = items;
        this.$title = title;
        this.$onSelect = onSelect;
        this.$label = label;
        this.$leadingIcon = leadingIcon;
        this.$trailingIcon = trailingIcon;
        this.$$changed = changed;
        this.$$default = defaultBits;
    }

    @Override
    public final Object invoke(Object ignoredComposer, Object ignoredChanged) {
        Composer2 composer = (Composer2) ignoredComposer;
        ((Integer) ignoredChanged).getClass();
        // Example: a stored $$changed of 0 becomes 1 before updateChangedFlags sees it.
        int flags = ComposeHelper.updateChangedFlags(this.$$changed | 1);
        CategoryFilters.FilterChipRow(this.$key, this.$items, this.$title, this.$onSelect,
                this.$label, this.$leadingIcon, this.$trailingIcon,
                composer, flags, this.$$default);
        return Unit.INSTANCE;
    }
}
