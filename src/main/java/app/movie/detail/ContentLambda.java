/*
 * Stores a text, a color and flags; when invoked with a composer, it draws the text through
 * EpisodeFinder.MessageText for variant 0, or through SearchScreenKt.Caption for any other
 * variant.
 */
package app.movie.detail;

import X.v_2;

import episodes.EpisodeFinder;

import app.search.SearchScreenKt;

import v4.M_2;

public final class ContentLambda implements Q4.p_2 {
    public final int variant;
    public final int changed;
    public final String text;
    public final long color;

    /**
     * The constructor takes changed and variant before color and text, which differs from the
     * field order, so callers must pass the arguments in this order.
     */
    public ContentLambda(int changed, int variant, long color, String text) {
        this.variant = variant;
        this.text = text;
        this.color = color;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                int flags = X.m_2.A(this.changed | 1);
                EpisodeFinder.MessageText(this.text, this.color, (v_2) obj, flags);
                return M_2.a;
            default:
                int captionFlags = X.m_2.A(this.changed | 1);
                SearchScreenKt.Caption(this.text, this.color, (v_2) obj, captionFlags);
                return M_2.a;
        }
    }
}
