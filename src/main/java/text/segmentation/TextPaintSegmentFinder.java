/*
 * Answers G and E by handing the stored TextPaint, the text, the text's current length and the
 * offset to A1.h_2.c and A1.h_2.w respectively; nothing is computed or cached here.
 */
package text.segmentation;

import A1.h_2;

import android.text.TextPaint;

public final class TextPaintSegmentFinder extends v5.d_2 {

    public final CharSequence text;

    public final TextPaint paint;

    public TextPaintSegmentFinder(CharSequence text, TextPaint paint) {
        this.text = text;
        this.paint = paint;
    }

    @Override
    public final int G(int offset) {
        return h_2.c(paint, text, text.length(), offset);
    }

    @Override
    public final int E(int offset) {
        return h_2.w(paint, text, text.length(), offset);
    }
}
