/*
 * Composable body that either skips its group or lays out a DownloadListContent inside k_2.a with
 * a fixed alignment. It only carries values: every time it composes, all nineteen fields pass
 * unchanged into a new DownloadListContent. The four MutableStateHolder fields are passed as the
 * same objects, so the inner content shares state with whoever built this lambda.
 */
package app.downloads;

import runtime.Composer2;
import runtime.MutableStateHolder;

import androidx.compose.foundation.layout.H_2;
import androidx.compose.foundation.layout.k_2;
import androidx.compose.foundation.layout.y0_2;

import app.cache.DownloadEntry;

import composables.ComposableLambdas;

import density.DensityScope;

import java.util.List;

import functions.BinaryFunction;
import functions.Function1;

import callbacks.Callback;

import v4.Unit;

// Layout composable content.
public final class LayoutContent implements BinaryFunction {
    public final DensityScope density;
    public final String title;
    public final Callback icon;
    public final String subtitle;
    public final String label;
    public final List items;
    public final String selectedId;
    public final Function1 onSelect;
    public final Callback trailingIcon;
    /**
     * selected, expanded, hovered and pressed are handed on by reference, not copied into new
     * holders.
     */
    public final MutableStateHolder selected;
    public final String contentDescription;
    public final DownloadEntry config;
    public final DownloadsViewModel style;
    public final Callback badge;
    public final Function1 onItemClick;
    public final Function1 onLongPress;
    public final MutableStateHolder expanded;
    public final MutableStateHolder hovered;
    public final MutableStateHolder pressed;

    public LayoutContent(DensityScope density, String title, Callback icon, String subtitle, String label, List items, String selectedId, Function1 onSelect, Callback trailingIcon, MutableStateHolder selected, String contentDescription, DownloadEntry config, DownloadsViewModel style, Callback badge, Function1 onItemClick, Function1 onLongPress, MutableStateHolder expanded, MutableStateHolder hovered, MutableStateHolder pressed) {
        this.density = density;
        this.title = title;
        this.icon = icon;
        this.subtitle = subtitle;
        this.label = label;
        this.items = items;
        this.selectedId = selectedId;
        this.onSelect = onSelect;
        this.trailingIcon = trailingIcon;
        this.selected = selected;
        this.contentDescription = contentDescription;
        this.config = config;
        this.style = style;
        this.badge = badge;
        this.onItemClick = onItemClick;
        this.onLongPress = onLongPress;
        this.expanded = expanded;
        this.hovered = hovered;
        this.pressed = pressed;
    }

    @Override // functions.BinaryFunction
    public final Object invoke(Object obj, Object obj2) {
        Composer2 composer2 = (Composer2) obj;
        // Skips only when the low two bits of the flags equal 2 and the composer reports it may
        // skip. For example, flags 6 (6 & 3 = 2) may skip, while flags 3 (3 & 3 = 3) always
        // compose.
        if ((((Number) obj2).intValue() & 3) == 2 && composer2.skipping()) {
            composer2.skipToGroupEnd();
        } else {
            // Builds DownloadListContent from all nineteen fields in constructor order and hosts
            // it in k_2.a with alignment y0_2.c. A new field must be added to both constructors at
            // the same position, or the arguments shift.
            H_2 alignment = y0_2.c;
            k_2.a(alignment, null, false, ComposableLambdas.composable(1954289794, new DownloadListContent(this.density, this.title, this.icon, this.subtitle, this.label, this.items, this.selectedId, this.onSelect, this.trailingIcon, this.selected, this.contentDescription, this.config, this.style, this.badge, this.onItemClick, this.onLongPress, this.expanded, this.hovered, this.pressed), composer2), composer2, 3078);
        }
        return Unit.INSTANCE;
    }
}
