/*
 * Acts as a two-argument callback that re-invokes CategoryFilters.FilterPanel with twelve captured
 * arguments and the composer it receives. This lets the panel be called again later with the same
 * inputs. Both changed masks are passed through ComposeHelper.updateChangedFlags first, while the
 * default mask is passed unchanged.
 */
package app.compose.state;

import functions.Lambda1;
import functions.Lambda2;

import java.util.List;
import java.util.Map;

import runtime.ComposeHelper;
import runtime.Composer2;

import v4.Unit;

public final class ParamsForwardLambda implements Lambda2 {
    public final String $key;
    public final String $label;
    public final List $items;
    public final String $footer;
    public final Lambda1 $onSelect;
    public final Lambda1 $onDismiss;
    public final Map $extras;
    public final boolean $enabled;
    public final VideoListViewModel $viewModel;
    public final String $title;
    public final String $subtitle;
    public final String $icon;

    public final int $$changed;
    public final int $$changed1;
    public final int $$default;

    /**
     * The parameter order differs from the field declaration order, because title, subtitle and
     * icon follow label. That order is the one FilterPanel receives. Five String parameters sit in
     * a row, so a swap among them compiles unnoticed.
     */
    public ParamsForwardLambda(String key, String label, String title, String subtitle, String icon, List items,
                        String footer, Lambda1 onSelect, Lambda1 onDismiss, Map extras, boolean enabled,
                        VideoListViewModel viewModel, int changed, int changed1, int defaultBits) {
        this.$key = key;
        this.$label = label;
        this.$title = title;
        this.$subtitle = subtitle;
        this.$icon = icon;
        this.$items = items;
        this.$footer = footer;
        this.$onSelect = onSelect;
        this.$onDismiss = onDismiss;
        this.$extras = extras;
        this.$enabled = enabled;
        this.$viewModel = viewModel;
        this.$$changed = changed;
        this.$$changed1 = changed1;
        this.$$default = defaultBits;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer2 composer = (Composer2) composerArg;
        ((Integer) changedArg).getClass();
        // Bit 0 is forced on in the first mask before the update, while the second mask is updated
        // as it is. For example, a stored $$changed of 4 is sent as 5.
        int flags = ComposeHelper.updateChangedFlags(this.$$changed | 1);
        int flags1 = ComposeHelper.updateChangedFlags(this.$$changed1);
        CategoryFilters.FilterPanel(this.$key, this.$label, this.$title, this.$subtitle, this.$icon, this.$items,
                this.$footer, this.$onSelect, this.$onDismiss, this.$extras, this.$enabled, this.$viewModel,
                composer, flags, flags1, this.$$default);
        // FilterPanel's own return value is not used; the callback always yields Unit.
        return Unit.INSTANCE;
    }
}
