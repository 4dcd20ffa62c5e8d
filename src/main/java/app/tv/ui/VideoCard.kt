/*
 * Renders one video card as a three-argument function object. It casts the composer and the change
 * mask, then emits an outer column holding a poster box and, unless hideDetails is set, the title
 * and subtitle texts. The poster box stacks the network image under a gradient overlay, a top row
 * with kind and score labels, a bottom row with year and episode labels, and a progress bar when
 * rating is positive. Each layout node is opened with the same call sequence and closed with
 * composer.J(). Every conditional block sits between composer.M(key) and composer.B(), so these
 * pairs must stay balanced whenever a branch is edited.
 */
package app.tv.ui

import E.f_2
import N0.l_2
import X.m_2
import X.u_2
import X.v_2
import a.a_2
import actions.RatingAction
import androidx.compose.foundation.layout.i_2
import androidx.compose.foundation.layout.k_2
import androidx.compose.foundation.layout.p_2
import androidx.compose.foundation.layout.s_2
import androidx.compose.foundation.layout.t0_2
import androidx.compose.foundation.layout.w_2
import androidx.compose.foundation.layout.y0_2
import androidx.compose.material3.T_2
import androidx.compose.material3.Y_2
import androidx.compose.material3.Z_2
import androidx.emoji2.text.x_2
import com.velbevo.tvbox.data.dto.VideoItem
import com.velbevo.tvbox.data.dto.episodeBadge
import com.velbevo.tvbox.data.dto.kindLabel
import com.velbevo.tvbox.data.dto.posterImageUrl
import com.velbevo.tvbox.data.dto.tmdbScoreLabel
import n0.c_2
import n0.q_2
import app.ui.A_2
import theme.PosterRatio
import theme.TvColors
import u0.B_2
import u0.t_2

/**
 * Each instance carries all inputs for one card as public fields, so invoke reads them directly.
 * isSelected switches both the poster sizing and the title line limit.
 */
class VideoCard(
    @JvmField val isSelected: Boolean,
    @JvmField val cardWidth: Float,
    @JvmField val hideDetails: Boolean,
    @JvmField val item: VideoItem,
    @JvmField val subtitle: String?,
    @JvmField val posterHeight: Float,
    @JvmField val rating: Float?,
) : (Any?, Any?, Any?) -> Any {
    /**
     * Every path returns Unit. receiver must be an s_2 and changedArg a Number, or the casts throw
     * before anything is emitted.
     */
    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?): Any {
        receiver as s_2
        val composer = composerArg as v_2
        val changed = (changedArg as Number).toInt()
        // The body runs unless the mask's 0x11 bits equal exactly 16 and composer.s() is true. For
        // example, changed = 0x10 gives 16 and may skip, while 0x11 gives 17 and always runs the
        // body.
        if ((changed and 0x11) != 16 || !composer.s()) {
            val modifier = q_2.c
            // Outer column: poster box followed by the title texts
            val columnPolicy = w_2.a(i_2.b, c_2.m, composer, 0)
            // Key hash, local map and materialized modifier are taken before the node is opened,
            // so they can be written into it right afterwards.
            val columnKeyHash = composer.v().hashCode()
            val columnLocalMap = composer.y()
            val columnModifier = a_2.x(composer, modifier)
            val factory = l_2.b
            // A node is opened only when composer.t() is non-null. Otherwise m_2.p() runs and a
            // NullPointerException is thrown, so nothing is emitted.
            if (composer.t() == null) {
                m_2.p()
                throw NullPointerException()
            }
            composer.r()
            // composer.m() selects K(factory) or z(), and the setters below run in the same order
            // for either outcome.
            if (composer.m()) composer.K(factory) else composer.z()
            val setMeasurePolicy = l_2.f
            m_2.y(setMeasurePolicy, composer, columnPolicy)
            val setLocalMap = l_2.e
            m_2.y(setLocalMap, composer, columnLocalMap)
            val setKeyHash = l_2.g
            m_2.o(composer, columnKeyHash, setKeyHash)
            val applyKeyHash = l_2.h
            m_2.v(composer, applyKeyHash)
            val setModifier = l_2.d
            m_2.y(setModifier, composer, columnModifier)

            // Poster box: fixed aspect ratio when selected, fixed height otherwise
            val selected = isSelected
            // cardWidth is read into height. It serves as the fixed poster height for unselected
            // cards and is also passed to NetworkImage.
            val height = cardWidth
            // Width is always filled. Selected cards use the aspect ratio PosterRatio.width
            // divided by PosterRatio.height, while others use the fixed height.
            val posterSize = y0_2.b(modifier, 1.0f).l(
                if (selected) k_2.f(modifier, PosterRatio.width / PosterRatio.height) else y0_2.d(modifier, height)
            )
            val spacing = 8f
            // The spacing of 8 pads the poster on both axes and is reused as the horizontal
            // padding of the title and subtitle.
            val posterModifier = r0.i_2.b(posterSize, f_2.b(spacing, spacing))
            val boxPolicy = p_2.d(c_2.a, false)
            val boxKeyHash = composer.v().hashCode()
            val boxLocalMap = composer.y()
            val boxModifier = a_2.x(composer, posterModifier)
            if (composer.t() == null) {
                m_2.p()
                throw NullPointerException()
            }
            composer.r()
            if (composer.m()) composer.K(factory) else composer.z()
            m_2.y(setMeasurePolicy, composer, boxPolicy)
            m_2.y(setLocalMap, composer, boxLocalMap)
            androidx.privacysandbox.ads.adservices.java.internal.a_2.s(boxKeyHash, composer, setKeyHash, composer, applyKeyHash)
            m_2.y(setModifier, composer, boxModifier)
            val boxScope = androidx.compose.foundation.layout.t_2.a
            val item = this.item
            val posterImageUrl = item.posterImageUrl()
            val fillMaxSize = y0_2.c
            NetworkImage(posterImageUrl, item.title, fillMaxSize, posterHeight, height, composer, 0x180, 0)
            // This group covers the whole overlay. Its composer.B() comes only after the box
            // closes, so the block below may emit nodes or none without unbalancing it.
            composer.M(1884864879)
            val hideDetails = this.hideDetails
            if (!hideDetails) {
                val black = t_2.b
                // The brush has three stops: black at alpha 0.35, then t_2.f, then black at alpha
                // 0.55. It is laid over the full poster area.
                val gradientColors = listOf(t_2(t_2.b(0.35f, black)), t_2(t_2.f), t_2(t_2.b(0.55f, black)))
                p_2.a(A_2.e(fillMaxSize, x_2.q(gradientColors)), composer, 6)

                // Top badge row
                val badgePadding = 4f
                // The top row is aligned through boxScope with c_2.b, spans the full width, and is
                // inset by 4.
                val topRowModifier = k_2.p(y0_2.b(boxScope.b(c_2.b), 1.0f), badgePadding, badgePadding)
                val spaceBetween = i_2.e
                val centerVertically = c_2.k
                val topRowPolicy = t0_2.a(spaceBetween, centerVertically, composer, 54)
                val topRowKeyHash = composer.v().hashCode()
                val topRowLocalMap = composer.y()
                val topRowMaterialized = a_2.x(composer, topRowModifier)
                if (composer.t() == null) {
                    m_2.p()
                    throw NullPointerException()
                }
                composer.r()
                if (composer.m()) composer.K(factory) else composer.z()
                m_2.y(setMeasurePolicy, composer, topRowPolicy)
                m_2.y(setLocalMap, composer, topRowLocalMap)
                androidx.privacysandbox.ads.adservices.java.internal.a_2.s(topRowKeyHash, composer, setKeyHash, composer, applyKeyHash)
                m_2.y(setModifier, composer, topRowMaterialized)
                val kind = item.kindLabel()
                // Blank kind text counts as absent, so a label made only of spaces draws no kind
                // badge.
                val kindLabel = if (kind.isBlank()) null else kind
                composer.M(-1686881616)
                // kindShown is Unit when the badge was drawn and null otherwise. The next group
                // uses it to emit a placeholder, so the row still has a leading element before the
                // score.
                val kindShown = if (kindLabel == null) {
                    null
                } else {
                    LabelText(kindLabel, t_2.b(0.88f, TvColors.accent), null, composer, 0, 4)
                    Unit
                }
                composer.B()
                composer.M(-1686883002)
                if (kindShown == null) {
                    p_2.a(y0_2.j(modifier, 1f), composer, 6)
                }
                composer.B()
                // The score label appears only when tmdbScoreLabel() returns non-null, and it is
                // prefixed with a star and a space.
                val scoreLabel = item.tmdbScoreLabel()
                composer.M(-1686873945)
                if (scoreLabel != null) {
                    LabelText(scoreLabel, B_2.d(3423672359L), "★ ", composer, 0x1b0, 0)
                }
                composer.B()
                // Closes the top row; the bottom row is opened as a new node below.
                composer.J()

                // Bottom info row
                val bottomStart = c_2.h
                val bottomRowModifier = k_2.p(y0_2.b(boxScope.b(bottomStart), 1.0f), badgePadding, badgePadding)
                val bottomRowPolicy = t0_2.a(spaceBetween, centerVertically, composer, 54)
                val bottomRowKeyHash = composer.v().hashCode()
                val bottomRowLocalMap = composer.y()
                val bottomRowMaterialized = a_2.x(composer, bottomRowModifier)
                if (composer.t() == null) {
                    m_2.p()
                    throw NullPointerException()
                }
                composer.r()
                if (composer.m()) composer.K(factory) else composer.z()
                m_2.y(setMeasurePolicy, composer, bottomRowPolicy)
                m_2.y(setLocalMap, composer, bottomRowLocalMap)
                androidx.privacysandbox.ads.adservices.java.internal.a_2.s(bottomRowKeyHash, composer, setKeyHash, composer, applyKeyHash)
                m_2.y(setModifier, composer, bottomRowMaterialized)
                // Only a positive year is shown, as its decimal text. A year of zero or less emits
                // the same placeholder used for a missing kind.
                if (item.year > 0) {
                    // Each branch has its own group key, so the year label and the placeholder
                    // never share group content.
                    composer.M(-752865113)
                    LabelText(item.year.toString(), B_2.d(3423672359L), null, composer, 0x30, 4)
                    composer.B()
                } else {
                    composer.M(-752731379)
                    p_2.a(y0_2.j(modifier, 1f), composer, 6)
                    composer.B()
                }
                val episodeBadge = item.episodeBadge()
                composer.M(-1686845131)
                if (episodeBadge != null) {
                    LabelText(episodeBadge, t_2.b(0.92f, TvColors.highlight), null, composer, 0, 4)
                }
                composer.B()
                composer.J()
                val rating = this.rating
                // The bar appears only for a non-null rating above zero, so 0 and negative values
                // hide it.
                if (rating != null && rating > 0f) {
                    composer.M(1884944575)
                    // The RatingAction is stored in the composer slot. It is rebuilt only when
                    // L(rating) reports a change or the slot holds u_2.a. An unchanged rating on a
                    // later pass reuses the stored object.
                    val ratingChanged = composer.L(rating)
                    val cached = composer.g()
                    val progress = if (ratingChanged || cached === u_2.a) {
                        RatingAction(rating, 19).also { composer.C(it) }
                    } else {
                        cached
                    }
                    composer.B()
                    // The cached action is cast to () -> Float as the progress source. The bar
                    // sits at the bottom of the box, full width and 4 high, using accent and t_2.c
                    // at alpha 0.25.
                    androidx.compose.material3.B_2.b(
                        progress as () -> Float,
                        y0_2.d(y0_2.b(boxScope.b(bottomStart), 1.0f), badgePadding),
                        TvColors.accent,
                        t_2.b(0.25f, t_2.c),
                        0, 0.0f, null, composer, 0xc00, 0x70
                    )
                }
            }
            // Closes the overlay group and then the poster box. Both calls run whether or not
            // details were drawn.
            composer.B()
            composer.J()
            composer.M(1323693705)
            // Reuses the hideDetails value read earlier, so the title texts follow the same switch
            // as the overlay.
            if (!hideDetails) {
                val title = item.title
                val typography = Z_2.a
                val titleStyle = (composer.w(typography) as Y_2).m
                // Selected cards limit the title to one line, while others allow two.
                val maxLines = if (selected) 1 else 2
                val titleTop = 4f
                val subtitle = this.subtitle
                // The title's bottom padding is 2 when a non-blank subtitle follows and 6
                // otherwise. The subtitle then passes 6 in the same position.
                T_2.b(
                    title,
                    k_2.r(modifier, spacing, titleTop, spacing, if (subtitle != null && !subtitle.isBlank()) 2f else 6f),
                    TvColors.textPrimary, 0L, null, null, null, 0L, null, null, 0L, 2, false, maxLines, 0, null,
                    titleStyle, composer, 0, 0x30, 0xd7f8
                )
                // The subtitle is drawn in accent with style l and is limited to one line; null
                // and blank values are skipped alike.
                if (subtitle != null && !subtitle.isBlank()) {
                    val subtitleStyle = (composer.w(typography) as Y_2).l
                    T_2.b(
                        subtitle,
                        k_2.s(modifier, spacing, 0.0f, spacing, 6f, 2),
                        TvColors.accent, 0L, null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null,
                        subtitleStyle, composer, 0x30, 0xc30, 0xd7f8
                    )
                }
            }
            // Closes the conditional text group and then the outer column.
            composer.B()
            composer.J()
        } else {
            // On a skipped pass, only composer.u() runs before Unit is returned.
            composer.u()
        }
        return Unit
    }
}
