/*
 * Replays one ImageCard.render call with the density, text, style, font family, layout modifier,
 * maximum width and padding captured at construction. invoke takes a Composer2 as its first
 * argument and unboxes, then discards, the integer second argument. It returns Unit after render
 * finishes.
 */
package app.ui;

import Q4.BinaryFunction;

import X.Composer2;
import X.ComposeHelper;

import z0.ImageLoadState;

import n0.Modifier;
import n0.FontFamily;

import u0.ContentPadding;

import androidx.compose.ui.layout.o_2;

import v4.Unit;

public final class ComposeLayoutLambda implements BinaryFunction {
    public final o_2 modifier;
    public final int flags;
    public final Modifier style;
    public final float maxWidth;
    public final int flags2;
    public final ContentPadding contentPadding;
    public final String text;
    public final FontFamily fontFamily;
    public final ImageLoadState density;

    public ComposeLayoutLambda(ImageLoadState density, String text, Modifier style, FontFamily fontFamily, o_2 modifier, float maxWidth, ContentPadding contentPadding, int flags, int flags2) {
        this.density = density;
        this.text = text;
        this.style = style;
        this.fontFamily = fontFamily;
        this.modifier = modifier;
        this.maxWidth = maxWidth;
        this.contentPadding = contentPadding;
        this.flags = flags;
        this.flags2 = flags2;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        Composer2 composer = (Composer2) arg1;
        ((Integer) arg2).intValue();
        // Bit 0 of the stored flags is forced on before ComposeHelper.updateChangedFlags; for
        // example, stored flags 6 become 7 first.
        int changed = ComposeHelper.updateChangedFlags(this.flags | 1);
        Composer2 composer2 = composer;
        ContentPadding contentPadding = this.contentPadding;
        // The second flag word goes to render unchanged.
        int i = this.flags2;
        ImageCard.render(this.density, this.text, this.style, this.fontFamily, this.modifier, this.maxWidth, contentPadding, composer2, changed, i);
        return Unit.INSTANCE;
    }
}
