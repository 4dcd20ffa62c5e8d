/*
 * Captures the arguments of a ComposeWidgetsKt.VideoCard call for one VideoItem and replays it
 * from invoke in constructor order. The first invoke argument, the adjusted $$changed and the
 * $$default bits follow at the end.
 */
package app.tv.ui;

import com.velbevo.tvbox.data.dto.VideoItem;

public final class VideoCardLambda implements Q4.p_2 {
    public final VideoItem $video;
    public final Q4.a_2 $onClick;
    public final n0.r_2 $modifier;
    /**
     * A boxed Float, so null can be stored and is passed to VideoCard as null.
     */
    public final Float $textSize;
    public final String $badge;
    public final boolean $highlighted;
    public final j1.f_2 $width;
    public final j1.f_2 $height;
    public final float $scale;
    public final boolean $enabled;
    public final int $$changed;
    public final int $$default;

    public VideoCardLambda(VideoItem video, Q4.a_2 onClick, n0.r_2 modifier, Float textSize, String badge,
            boolean highlighted, j1.f_2 width, j1.f_2 height, float scale, boolean enabled, int changed,
            int defaults) {
        this.$video = video;
        this.$onClick = onClick;
        this.$modifier = modifier;
        this.$textSize = textSize;
        this.$badge = badge;
        this.$highlighted = highlighted;
        this.$width = width;
        this.$height = height;
        this.$scale = scale;
        this.$enabled = enabled;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        X.v_2 composer = (X.v_2) obj;
        ((Integer) obj2).getClass();
        // OR-ing in 1 makes a stored 8 reach X.m_2.A as 9; $$default below skips that step.
        int changedFlags = X.m_2.A(this.$$changed | 1);
        boolean enabled = this.$enabled;
        int defaultFlags = this.$$default;
        ComposeWidgetsKt.VideoCard(this.$video, $onClick, $modifier, $textSize, $badge, $highlighted, $width,
                $height, $scale, enabled, composer, changedFlags, defaultFlags);
        return v4.M_2.a;
    }
}
