/*
 * Draws card pieces and a person grid: an avatar box that shows a network image or a placeholder
 * icon, two styled buttons and a chip built on the same j2.H_2.a call, and a grid that rebuilds
 * its content when its inputs differ. Each of the six functions works the same way. It calls
 * composer.p with a fixed key and folds each parameter's comparison result into a 3-bit slot of a
 * dirty mask. It skips the body when a mask test passes and otherwise builds the UI. Last, it
 * stores a lambda on the returned scope that repeats the call with the same arguments and the
 * caller's changed value.
 */
package app.tv.ui

import theme.ContentAlignments
import theme.ContentPaddings

// Composables for the person avatar, the placeholder icon, the action buttons,
// the selectable chip and the person grid, together with their restart scopes.
abstract class CardUiSupport {

    companion object {

        @JvmStatic
        fun showNameAvatar(
            imageUrl: String?,
            name: String,
            modifier: n0.r_2,
            imageSize: Float,
            composer: X.v_2,
            changed: Int,
        ) {
            // Every later call in this function goes to the value returned by composer.p,
            // including the closing V() call.
            val restartComposer = composer.p(-1652060057)
            // Change-tracking bits for each parameter; the modifier always takes its default.
            val dirty = if ((changed and 6) == 0) {
                (if (restartComposer.L(imageUrl)) 4 else 2) or changed
            } else {
                changed
            }
            var dirtyWithDefaults = (if ((changed and 0x30) == 0) {
                dirty or (if (restartComposer.L(name)) 32 else 16)
            } else {
                dirty
            }) or 0x180
            // Like every slot, slot 3 (bits 10-12) is filled only when the caller left those bits
            // zero; otherwise the caller's bits pass through unchanged.
            if ((changed and 0xc00) == 0) {
                dirtyWithDefaults = dirtyWithDefaults or if (restartComposer.h(imageSize)) 2048 else 1024
            }
            val usedModifier: n0.r_2
            // 0x493 selects bit 0 plus bits 1, 4, 7 and 10. Equality with 1170 (0x492) needs bit 0
            // clear and each slot holding the value written when its comparison returned false.
            // Example with changed = 0, a differing imageUrl, an equal name and an equal
            // imageSize: 4 | 16 | 0x180 | 1024 = 1428, which masks to 1168, so the body runs.
            if ((dirtyWithDefaults and 0x493) == 1170 && restartComposer.s()) {
                restartComposer.u()
                // On this path the caller's modifier goes to the restart lambda; when the body
                // runs, the default modifier goes there instead.
                usedModifier = modifier
            } else {
                val defaultModifier = n0.q_2.c
                // The branch below tests imageSource, derived from imageUrl, so the imageUrl slot
                // is not forwarded to NetworkImage.
                val imageSource = android.support.v4.media.session.h_2.B(imageUrl)
                // The box is built from defaultModifier and imageSize only, so the modifier
                // parameter has no effect on this body.
                val boxModifier = app.ui.A_2.f(
                    r0.i_2.b(androidx.compose.foundation.layout.y0_2.g(defaultModifier, imageSize), E.f_2.a),
                    ContentPaddings.c,
                    u0.B_2.b,
                )
                val measurePolicy = androidx.compose.foundation.layout.p_2.d(n0.c_2.e, false)
                // Long.hashCode folds the 64-bit T value into an Int by XOR-ing its upper and
                // lower halves.
                val compositeKeyHash = java.lang.Long.hashCode(restartComposer.T)
                val localMap = restartComposer.P()
                val materializedModifier = a.a_2.x(restartComposer, boxModifier)
                val nodeFactory = N0.l_2.b
                // S chooses between K with nodeFactory and a plain z call. Either way, the same
                // five X.m_2 updates follow with the measure policy, locals, key hash and
                // modifier, and T(true) after the branch ends this section.
                restartComposer.r()
                if (restartComposer.S) {
                    restartComposer.K(nodeFactory)
                } else {
                    restartComposer.z()
                }
                X.m_2.y(N0.l_2.f, restartComposer, measurePolicy)
                X.m_2.y(N0.l_2.e, restartComposer, localMap)
                X.m_2.o(restartComposer, compositeKeyHash, N0.l_2.g)
                X.m_2.v(restartComposer, N0.l_2.h)
                X.m_2.y(N0.l_2.d, restartComposer, materializedModifier)
                // Each branch opens with its own constant key through M and closes with T(false),
                // so the two branches are never matched with each other.
                if (!kotlin.text.k_2.c0(imageSource)) {
                    restartComposer.M(-1434188319)
                    // The flags are remapped to NetworkImage's argument order. Name bits 4-6 and
                    // imageSize bits 10-12 stay in place, and 0x180 fills the constant third
                    // argument. The shift copies the imageSize slot into bits 13-15 for the second
                    // imageSize argument. Example: imageSize slot 2048 appears at bit 11 and at
                    // bit 14 (16384).
                    NetworkImage(
                        imageSource, name, androidx.compose.foundation.layout.y0_2.c, imageSize, imageSize, null, null,
                        restartComposer,
                        (dirtyWithDefaults and 0x70) or 0x180 or (dirtyWithDefaults and 0x1c00) or ((dirtyWithDefaults shl 3) and 0xe000),
                        96,
                    )
                    restartComposer.T(false)
                } else {
                    restartComposer.M(-1433945682)
                    // The flags value 6 sets both bits of slot 0, since the only argument is the
                    // constant y0_2.c.
                    showPlaceholderIcon(androidx.compose.foundation.layout.y0_2.c, restartComposer, 6)
                    restartComposer.T(false)
                }
                restartComposer.T(true)
                usedModifier = defaultModifier
            }
            // V() may return null, in which case no restart lambda is stored.
            val scope = restartComposer.V()
            if (scope != null) {
                scope.d = TextWeightLambda(imageUrl, name, usedModifier, imageSize, changed)
            }
        }

        @JvmStatic
        fun showPlaceholderIcon(modifier: n0.r_2, composer: X.v_2, changed: Int) {
            val restartComposer = composer.p(821713434)
            val dirty = if ((changed and 6) == 0) {
                (if (restartComposer.L(modifier)) 4 else 2) or changed
            } else {
                changed
            }
            // The test needs bit 0 clear and bit 1 set; a slot value of 4, written when
            // L(modifier) returned true, fails it and runs the body.
            if ((dirty and 3) == 2 && restartComposer.s()) {
                restartComposer.u()
            } else {
                // (dirty shl 6) and 0x380 moves the modifier slot from bits 0-2 to bits 6-8, the
                // slot of the third argument where the modifier is passed. For example, a dirty
                // value of 4 becomes 256.
                app.ui.A_2.c(
                    android.support.v4.media.session.h_2.x(2131034221, restartComposer), null, modifier, null,
                    androidx.compose.ui.layout.n_2.a, 0.0f, null, restartComposer, 0x6038 or ((dirty shl 6) and 0x380), 104,
                )
            }
            val scope = restartComposer.V()
            if (scope != null) {
                scope.d = ModifierLambda(modifier, changed, 0)
            }
        }

        @JvmStatic
        fun showActionButton(
            name: String,
            title: String?,
            description: String?,
            onClick: Q4.a_2<kotlin.Unit>,
            modifier: n0.r_2,
            composer: X.v_2,
            changed: Int,
        ) {
            val restartComposer = composer.p(1216503007)
            var dirty = if ((changed and 6) == 0) {
                (if (restartComposer.L(name)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or if (restartComposer.L(title)) 32 else 16
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or if (restartComposer.L(description)) 256 else 128
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or if (restartComposer.l(onClick)) 2048 else 1024
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or if (restartComposer.L(modifier)) 16384 else 8192
            }
            // Five slots are tested here: 0x2493 selects bit 0 and the low bit of each slot, and
            // 9362 is 0x2492.
            if ((dirty and 0x2493) == 9362 && restartComposer.s()) {
                restartComposer.u()
            } else {
                // The corner size 24 is the only shape difference from the full-width button and
                // the chip, which use 10.
                val cornerShape = E.f_2.a(24)
                val shape = j2.h_2(cornerShape, cornerShape, cornerShape, cornerShape, cornerShape)
                val baseSpacing = ContentAlignments.a
                val scale = j2.e_2.c(0.0f, 1.0f, 29)
                val border = defaultBorder(restartComposer)
                // (dirty shr 9) and 0x7e moves onClick's slot from bits 9-11 to 0-2 and the
                // modifier's slot from 12-14 to 3-5, matching H_2.a's first two arguments, with
                // bit 0 masked off. Example: 2048 | 16384 shifts to 4 | 32 = 36.
                j2.H_2.a(
                    onClick, modifier, null, false, 0.0f, shape,
                    j2.e_2.b(ContentPaddings.c, u0.t_2.b(0.2f, ContentPaddings.d), 0L, restartComposer, 0, 250),
                    scale, border, null, null,
                    g0.f_2.c(716887486, TitleSubtitleContent(title, name, description), restartComposer),
                    restartComposer, (dirty shr 9) and 0x7e, 48, 1564,
                )
            }
            val scope = restartComposer.V()
            if (scope != null) {
                // The trailing 0 distinguishes this call from showFullWidthButton, which builds
                // the same class with 1.
                scope.d = TitleSubtitleLambda(name, title, description, onClick, modifier, changed, 0)
            }
        }

        @JvmStatic
        fun showFullWidthButton(
            name: String,
            title: String?,
            description: String?,
            onClick: Q4.a_2<kotlin.Unit>,
            modifier: n0.r_2,
            composer: X.v_2,
            changed: Int,
        ) {
            val restartComposer = composer.p(1916546057)
            var dirty = if ((changed and 6) == 0) {
                (if (restartComposer.L(name)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or if (restartComposer.L(title)) 32 else 16
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or if (restartComposer.L(description)) 256 else 128
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or if (restartComposer.l(onClick)) 2048 else 1024
            }
            val dirtyWithModifier = if ((changed and 0x6000) == 0) {
                dirty or (if (restartComposer.L(modifier)) 16384 else 8192)
            } else {
                dirty
            }
            if ((dirtyWithModifier and 0x2493) == 9362 && restartComposer.s()) {
                restartComposer.u()
            } else {
                // The modifier passed on is derived from the caller's modifier, so only onClick's
                // slot is forwarded to H_2.a below (mask 0xe).
                val fullWidthModifier = androidx.compose.foundation.layout.y0_2.b(modifier, 1.0f)
                val cornerShape = E.f_2.a(10)
                val shape = j2.h_2(cornerShape, cornerShape, cornerShape, cornerShape, cornerShape)
                val baseSpacing = ContentAlignments.a
                val scale = j2.e_2.c(0.0f, 1.0f, 29)
                // This border is built inline from ContentAlignments.A and ContentPaddings.d, not
                // through defaultBorder.
                val border = j2.e_2.a(null, j2.b_2(app.ui.A_2.a(ContentAlignments.A, ContentPaddings.d)), restartComposer, 29)
                j2.H_2.a(
                    onClick, fullWidthModifier, null, false, 0.0f, shape,
                    j2.e_2.b(ContentPaddings.b, ContentPaddings.c, 0L, restartComposer, 0, 250),
                    scale, border, null, null,
                    g0.f_2.c(532618600, TitleSubtitleBanner(title, name, description), restartComposer),
                    restartComposer, (dirtyWithModifier shr 9) and 0xe, 48, 1564,
                )
            }
            val scope = restartComposer.V()
            if (scope != null) {
                scope.d = TitleSubtitleLambda(name, title, description, onClick, modifier, changed, 1)
            }
        }

        @JvmStatic
        fun showSelectableChip(
            index: Boolean,
            selected: Int,
            total: Int,
            onClick: Q4.a_2<kotlin.Unit>,
            modifier: n0.r_2,
            composer: X.v_2,
            changed: Int,
        ) {
            val restartComposer = composer.p(-1956203889)
            // The comparison calls differ by type: d for the Boolean and i for the two Ints.
            var dirty = if ((changed and 6) == 0) {
                (if (restartComposer.d(index)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or if (restartComposer.i(selected)) 32 else 16
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or if (restartComposer.i(total)) 256 else 128
            }
            // The modifier always takes its default.
            val dirtyWithDefaults = (if ((changed and 0xc00) == 0) {
                dirty or (if (restartComposer.l(onClick)) 2048 else 1024)
            } else {
                dirty
            }) or 0x6000
            val usedModifier: n0.r_2
            // The mask test is the same as in showActionButton; the modifier slot is preset to
            // 0x6000, which includes the tested bit 13.
            if ((dirtyWithDefaults and 0x2493) == 9362 && restartComposer.s()) {
                restartComposer.u()
                usedModifier = modifier
            } else {
                val defaultModifier = n0.q_2.c
                val fullWidthModifier = androidx.compose.foundation.layout.y0_2.b(defaultModifier, 1.0f)
                val cornerShape = E.f_2.a(10)
                val shape = j2.h_2(cornerShape, cornerShape, cornerShape, cornerShape, cornerShape)
                val baseSpacing = ContentAlignments.a
                val scale = j2.e_2.c(0.0f, 1.0f, 29)
                val border = defaultBorder(restartComposer)
                // The fourth H_2.a argument is !index. LoadMoreContent receives total before
                // selected, the reverse of this function's parameter order.
                j2.H_2.a(
                    onClick, fullWidthModifier, null, !index, 0.0f, shape,
                    j2.e_2.b(u0.t_2.b(0.9f, u0.t_2.c), u0.t_2.b(0.9f, ContentPaddings.d), 0L, restartComposer, 6, 250),
                    scale, border, null, null,
                    g0.f_2.c(1146966224, LoadMoreContent(index, total, selected), restartComposer),
                    restartComposer, (dirtyWithDefaults shr 9) and 0xe, 48, 1556,
                )
                usedModifier = defaultModifier
            }
            val scope = restartComposer.V()
            if (scope != null) {
                // usedModifier is the default when the body ran and the caller's value when it was
                // skipped.
                scope.d = IndexedLambda(index, selected, total, onClick, usedModifier, changed)
            }
        }

        @JvmStatic
        fun showPersonList(
            persons: List<*>,
            onPersonClick: Q4.l_2<Any?, kotlin.Unit>,
            loadMore: Boolean,
            loading: Boolean,
            retry: Int,
            padding: Int,
            onLoadMore: Q4.a_2<kotlin.Unit>,
            modifier: n0.r_2,
            paddings: androidx.compose.foundation.layout.n0_2,
            onRetry: Q4.a_2<kotlin.Unit>?,
            composer: X.v_2,
            changed: Int,
        ) {
            val restartComposer = composer.p(-859425565)
            var dirty = if ((changed and 6) == 0) {
                (if (restartComposer.l(persons)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or if (restartComposer.l(onPersonClick)) 32 else 16
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or if (restartComposer.d(loadMore)) 256 else 128
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or if (restartComposer.d(loading)) 2048 else 1024
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or if (restartComposer.i(retry)) 16384 else 8192
            }
            if ((changed and 0x30000) == 0) {
                dirty = dirty or if (restartComposer.i(padding)) 131072 else 65536
            }
            if ((changed and 0x180000) == 0) {
                dirty = dirty or if (restartComposer.l(onLoadMore)) 1048576 else 524288
            }
            if ((changed and 0xc00000) == 0) {
                dirty = dirty or if (restartComposer.L(modifier)) 8388608 else 4194304
            }
            // The paddings slot is never compared. When the caller left it zero, it is set to
            // 0x2000000, the value that passes the mask test, so paddings alone never forces the
            // body.
            if ((changed and 0x6000000) == 0) {
                dirty = dirty or 0x2000000
            }
            if ((changed and 0x30000000) == 0) {
                dirty = dirty or if (restartComposer.l(onRetry)) 536870912 else 268435456
            }
            val usedPaddings: androidx.compose.foundation.layout.n0_2
            // 0x12492493 selects bit 0 and the low bit of all ten slots; 306783378 is 0x12492492.
            if ((dirty and 0x12492493) == 306783378 && restartComposer.s()) {
                restartComposer.u()
                usedPaddings = paddings
            } else {
                restartComposer.t0()
                val dirtyAfterDefaults: Int
                // When bit 0 of changed is set and b0() is false, the passed paddings are kept;
                // otherwise ContentAlignments.J replaces them. Both paths clear bits 25-27 with
                // 0xf1ffffff, so the paddings slot adds nothing to the checks below.
                if ((changed and 1) != 0 && !restartComposer.b0()) {
                    restartComposer.u()
                    dirtyAfterDefaults = dirty and 0xf1ffffff.toInt()
                    usedPaddings = paddings
                } else {
                    val defaultPaddings = ContentAlignments.J
                    dirtyAfterDefaults = dirty and 0xf1ffffff.toInt()
                    usedPaddings = defaultPaddings
                }
                restartComposer.U()
                // The footer appears when either flag is set, which is why loading is checked
                // below only through showFooter.
                val showFooter = loading || loadMore
                restartComposer.M(198935501)
                // The slot is filled once, with X.m_2.t(null); on later passes g() returns the
                // stored value, so the same selectedState object is reused.
                var stateSlot = restartComposer.g()
                val emptySlot = X.u_2.a
                if (stateSlot == emptySlot) {
                    stateSlot = X.m_2.t(null)
                    restartComposer.C(stateSlot)
                }
                val selectedState = stateSlot as X.I0_2<Any?>
                // The requester is created only when the slot read at this key is empty and is
                // otherwise reused.
                val requesterSlot = androidx.privacysandbox.ads.adservices.java.internal.a_2.e(restartComposer, false, 198937763)
                val requester = (if (requesterSlot == emptySlot) {
                    androidx.privacysandbox.ads.adservices.java.internal.a_2.q(restartComposer)
                } else {
                    requesterSlot
                }) as s0.C_2
                restartComposer.T(false)
                val gridState = z.H_2.a(restartComposer)
                val personCount: Int = persons.size
                restartComposer.M(198941475)
                // The effect lambda captures persons, selectedState and requester. It is rebuilt
                // when l(persons) reports a difference, so it never works with a stale list.
                val personsChanged = restartComposer.l(persons)
                var effectSlot = restartComposer.g()
                if (personsChanged || effectSlot == emptySlot) {
                    effectSlot = ScrollResetJob(persons, selectedState, requester, null)
                    restartComposer.C(effectSlot)
                }
                val resetEffect = effectSlot as Q4.p_2<Any?, Any?, Any?>
                restartComposer.T(false)
                // Re-run the reset whenever the number of persons changes.
                X.e0_2.d(resetEffect, restartComposer, personCount)
                restartComposer.M(198952408)
                // This keeps bits 28-30, the onRetry slot; the value equals 536870912 (bit 29)
                // only when l(onRetry) returned true.
                val onRetryDirty = 0x70000000 and dirtyAfterDefaults
                val retryChanged = (onRetryDirty == 536870912) or restartComposer.L(gridState)
                var retrySlot = restartComposer.g()
                if (retryChanged || retrySlot == emptySlot) {
                    retrySlot = GroupSlotPredicate(onRetry, gridState, 0)
                    restartComposer.C(retrySlot)
                }
                val retryHandler = retrySlot as Q4.l_2<Any?, Any?>
                restartComposer.T(false)
                val gridModifier = modifier.l(androidx.compose.foundation.layout.y0_2.c)
                val columns = z.a_2(ContentAlignments.i)
                val arrangement = androidx.compose.foundation.layout.i_2.a
                val spacing = ContentAlignments.c
                val horizontalArrangement = androidx.compose.foundation.layout.i_2.g(spacing)
                val verticalArrangement = androidx.compose.foundation.layout.i_2.g(spacing)
                restartComposer.M(198978939)
                // Each slot test looks for the value written by a true comparison: 32 for
                // onPersonClick, 256 for loadMore, 16384 for retry, 131072 for padding and 1048576
                // for onLoadMore. Example: if only retry differs, bits 13-15 hold 16384 and the
                // content is rebuilt. The modifier is absent here because it feeds gridModifier
                // instead.
                val contentChanged = restartComposer.l(persons) or ((dirtyAfterDefaults and 0x70) == 32) or
                    (onRetryDirty == 536870912) or restartComposer.L(retryHandler) or restartComposer.d(showFooter) or
                    ((dirtyAfterDefaults and 0x380) == 256) or ((0xe000 and dirtyAfterDefaults) == 16384) or
                    ((0x70000 and dirtyAfterDefaults) == 131072) or ((dirtyAfterDefaults and 0x380000) == 1048576)
                var contentSlot = restartComposer.g()
                if (contentChanged || contentSlot == emptySlot) {
                    // The content captures both onRetry and its derived retryHandler along with
                    // selectedState and requester, so any of them changing needs a rebuild.
                    val content = PersonListContent(
                        persons, showFooter, onPersonClick, requester, onRetry, retryHandler, selectedState,
                        loadMore, retry, padding, onLoadMore,
                    )
                    restartComposer.C(content)
                    contentSlot = content
                }
                val gridContent = contentSlot as Q4.l_2<Any?, Any?>
                restartComposer.T(false)
                // No dirty bits are forwarded; the grid call receives 0 and 0 as flags.
                H2.g_2.b(
                    columns, gridModifier, gridState, usedPaddings, false, verticalArrangement, horizontalArrangement,
                    null, false, null, gridContent, restartComposer, 0, 0,
                )
            }
            val scope = restartComposer.V()
            if (scope != null) {
                // The restart lambda receives usedPaddings, so a default chosen in this pass is
                // passed in place of the caller's paddings.
                scope.d = GridContentLambda(
                    persons, onPersonClick, loadMore, loading, retry, padding, onLoadMore, modifier, usedPaddings,
                    onRetry, changed,
                )
            }
        }
    }
}
