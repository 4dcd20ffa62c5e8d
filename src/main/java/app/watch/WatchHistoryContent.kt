/*
 * Renders the watch-list screen in one composable body: a column split into a top part sized at
 * 60% of the scope's height and a bottom part at 40%. The top part stacks a backdrop (remote image
 * or solid fill), a fading scrim, the navigation bar, the title texts and, when showActions is
 * set, a remove button and a clear button. The bottom part shows either an empty-state message or
 * a section header above one card row. isHistory picks, throughout, between history and
 * watch-later entries, their labels and their actions. Each startReusableNode is closed by a
 * matching endNode, conditional blocks sit inside replace groups, and callbacks are remembered in
 * the composer and rebuilt only when the values they capture change.
 */
package app.watch

import actions.ModeAction
import app.input.StateSetter
import androidx.compose.foundation.layout.t0_2
import androidx.compose.foundation.layout.t_2
import androidx.compose.foundation.layout.u_2
import androidx.compose.foundation.layout.w_2
import androidx.compose.foundation.layout.y0_2
import androidx.compose.foundation.layout.y_2
import androidx.compose.material3.T_2
import androidx.compose.material3.Z_2
import com.velbevo.tvbox.data.local.WatchEntry
import com.velbevo.tvbox.data.local.WatchLaterEntry
import common.StateAction
import components.FocusChangeHandler
import components.Widgets
import composable.ComposableLambdas
import composition.ModifierMaterializer
import core.UnitValue
import draw.Clipping
import drawing.Backgrounds
import focus.FocusModifiers
import focus.FocusTarget
import functions.Callback0
import functions.Callback1
import functions.Callback3
import graphics.ColorValue
import graphics.ShapeDefaults
import kotlin.reflect.D_2
import nav.FocusRequestAction
import node.NodeSetters
import runtime.ComposerValues
import runtime.MutableValue
import runtime.UiComposer
import runtime.Updates
import theme.Colors
import theme.Dimens
import ui.Alignments
import ui.BaseModifier
import unit.DpValue
import unit.ScreenDensity

/**
 * Carries every input the body reads as constructor values: layout inputs, texts, focus
 * requesters, the view model, and MutableValue holders. uiState and focusedIndex are read during
 * composition. confirmState, historyItemState and watchLaterItemState are only handed to the
 * callbacks built here. Implementing Callback3 lets the instance be invoked with a scope, a
 * composer and a change mask.
 */
class WatchHistoryContent(
    val density: ScreenDensity,
    val backdropUrl: String,
    val showActions: Boolean,
    val actionFocusRequester: FocusTarget,
    val headerTitle: String,
    val headerSubtitle: String,
    val navItems: List<*>,
    val selectedNavItem: String,
    val onNavItemSelected: Callback1,
    val navFocusRequester: FocusTarget,
    val title: String,
    val subtitle: String,
    val detail: String?,
    val isHistory: Boolean,
    val selectedHistoryEntry: WatchEntry?,
    val viewModel: WatchListViewModel,
    val selectedWatchLaterEntry: WatchLaterEntry?,
    val isEmpty: Boolean,
    val listFocusRequester: FocusTarget,
    val deleteEnabled: Boolean,
    val uiState: MutableValue,
    val sectionHint: String?,
    val focusedIndex: MutableValue,
    val confirmState: MutableValue,
    val historyItemState: MutableValue,
    val historyItemContent: Callback1,
    val watchLaterItemState: MutableValue,
    val watchLaterItemContent: Callback1,
) : Callback3 {

    /**
     * Each call that is not skipped emits the whole tree into the composer and returns
     * UnitValue.instance. The scope argument is the only source of the heights that every box and
     * row size is derived from.
     */
    override fun invoke(scopeArg: Any?, composerArg: Any?, changedArg: Any?): Any {
        val scope = scopeArg as u_2
        val composer = composerArg as UiComposer
        val changed = (changedArg as Number).toInt()
        // When the caller left the low bits of changed empty, they are filled in from
        // composer.changed(scope). The body is skipped only when the masked bits equal 18 and the
        // composer is skipping. Example: changed = 16 with the scope unchanged gives 16 or 2 = 18,
        // so it skips. The same mask with the scope changed gives 16 or 4 = 20, and 20 and 0x13 =
        // 16, so it recomposes.
        if (((if ((changed and 6) == 0) changed or (if (composer.changed(scope)) 4 else 2) else changed) and 0x13) == 18 &&
            composer.skipping()
        ) {
            composer.skipToGroupEnd()
        } else {
            // topHeight and bottomHeight are 60% and 40% of the value scope.a() returns, so
            // together they use the whole height. For 600 that is 360 for the header box and 240
            // for the list box.
            val maxHeight = scope.a()
            val topHeight = maxHeight * 0.6f
            val bottomHeight = scope.a() * 0.4f
            val sectionSpacing = Dimens.sectionSpacing
            // smallSpacing is the 2 used in the row-height subtraction, the title column's
            // arrangement and the section header's padding. The first value given for the row
            // height is bottomHeight minus sectionSpacing, 30, smallSpacing and 8. With
            // bottomHeight 240 and sectionSpacing 16, that is 240 − 56 = 184.
            val smallSpacing = 2f
            // Row height is what is left of the bottom half, kept within the theme's limits
            val rowHeight = D_2.s(
                DpValue(bottomHeight - (sectionSpacing + 30 + smallSpacing + 8)),
                DpValue(Dimens.minRowHeight),
                DpValue(Dimens.maxRowHeight),
            ) as DpValue
            // Card sizes follow the row height rather than the card dimensions in Dimens.
            // cardHeight is the row height, and cardWidth is that height times the ratio of the
            // two theme card dimensions. Both go to cardRow and to CardContent, so the row and its
            // cards agree on size.
            val aspect = Dimens.cardWidth / Dimens.cardHeight
            val cardHeight = rowHeight.value
            val cardWidth = aspect * cardHeight
            val modifier = BaseModifier.instance
            val fillSize = y0_2.c
            val verticalArrangement = androidx.compose.foundation.layout.i_2.b
            val startAlign = Alignments.start
            // The same arrangement and start alignment build the policies of the outer column, the
            // inner header column and the list column.
            val columnPolicy = w_2.a(verticalArrangement, startAlign, composer, 0)
            // The key hash, the current locals and the materialized modifier are read from the
            // composer before the node is started. They are then written into that node through
            // the setters below.
            val keyHash = composer.compoundKeyHash().hashCode()
            val localMap = composer.currentLocalMap()
            val columnModifier = ModifierMaterializer.materialize(composer, fillSize)
            val factory = NodeSetters.constructor
            // A composer without an applier cannot emit nodes. Updates.invalidApplier is called
            // first, and the NullPointerException that follows stops the body.
            if (composer.applier() == null) {
                Updates.invalidApplier()
                throw NullPointerException()
            }
            // On first composition a new node is created from NodeSetters.constructor. Later
            // passes reuse the node already at this position, and the updates below apply only
            // values that differ.
            composer.startReusableNode()
            if (composer.inserting()) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            // The setters are read once here and reused for every later node in this body.
            val setMeasurePolicy = NodeSetters.setMeasurePolicy
            Updates.update(setMeasurePolicy, composer, columnPolicy)
            val setLocals = NodeSetters.setLocals
            Updates.update(setLocals, composer, localMap)
            val setKeyHash = NodeSetters.setKeyHash
            Updates.updateKeyHash(composer, keyHash, setKeyHash)
            val applyKeyHash = NodeSetters.applyKeyHash
            Updates.applyNodeUpdate(composer, applyKeyHash)
            val setModifier = NodeSetters.setModifier
            Updates.update(setModifier, composer, columnModifier)

            // Top half: backdrop, header and actions
            val rectangle = ShapeDefaults.rectangle
            // The header box takes topHeight and is clipped with the rectangle shape. It is the
            // first child of the outer column.
            val headerModifier = Clipping.clip(y0_2.d(y0_2.b(modifier, 1.0f), topHeight), rectangle)
            val topStart = Alignments.topStart
            val headerPolicy = androidx.compose.foundation.layout.p_2.d(topStart, false)
            val headerKeyHash = composer.compoundKeyHash().hashCode()
            val headerLocalMap = composer.currentLocalMap()
            val headerNodeModifier = ModifierMaterializer.materialize(composer, headerModifier)
            if (composer.applier() == null) {
                Updates.invalidApplier()
                throw NullPointerException()
            }
            composer.startReusableNode()
            if (composer.inserting()) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            Updates.update(setMeasurePolicy, composer, headerPolicy)
            Updates.update(setLocals, composer, headerLocalMap)
            // Receives the header's key hash together with the same setKeyHash and applyKeyHash
            // setters the outer column used. This call is repeated for every nested node below.
            androidx.privacysandbox.ads.adservices.java.internal.a_2.s(headerKeyHash, composer, setKeyHash, composer, applyKeyHash)
            Updates.update(setModifier, composer, headerNodeModifier)
            // boxScope positions the scrim here and, later, the bottom gradient, each against its
            // box's alignment.
            val boxScope = t_2.a
            // Either branch fills the box with fillSize. Each branch has its own replace-group
            // key, so switching between image and solid fill does not mix their slots.
            if (!kotlin.text.k_2.c0(backdropUrl)) {
                composer.startReplaceGroup(827651977)
                Widgets.remoteImage(backdropUrl, fillSize, 0.0f, 0.0f, true, null, null, composer, 24624, 108)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(827919290)
                androidx.compose.foundation.layout.p_2.a(Backgrounds.solid(fillSize, Colors.background, rectangle), composer, 6)
                composer.endReplaceGroup()
            }
            // The scrim is anchored at the top center and sized with Dimens.scrimHeight. Its
            // gradient runs from the background at 0.85 alpha to transparent.
            val scrimModifier = y0_2.d(y0_2.b(boxScope.b(Alignments.topCenter), 1.0f), Dimens.scrimHeight)
            val background = Colors.background
            val fadedBackground = ColorValue.withAlpha(0.85f, background)
            val transparent = ColorValue.transparent
            val scrimColors = arrayOf(ColorValue(fadedBackground), ColorValue(transparent))
            androidx.compose.foundation.layout.p_2.a(
                Backgrounds.gradient(scrimModifier, androidx.emoji2.text.x_2.q(kotlin.collections.r_2.H(scrimColors))),
                composer,
                0,
            )
            // The inner column holds the navigation bar and the title area. It is created after
            // the backdrop and scrim, as a later child of the header box.
            val innerPolicy = w_2.a(verticalArrangement, startAlign, composer, 0)
            val innerKeyHash = composer.compoundKeyHash().hashCode()
            val innerLocalMap = composer.currentLocalMap()
            val innerModifier = ModifierMaterializer.materialize(composer, fillSize)
            if (composer.applier() == null) {
                Updates.invalidApplier()
                throw NullPointerException()
            }
            composer.startReusableNode()
            if (composer.inserting()) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            Updates.update(setMeasurePolicy, composer, innerPolicy)
            Updates.update(setLocals, composer, innerLocalMap)
            androidx.privacysandbox.ads.adservices.java.internal.a_2.s(innerKeyHash, composer, setKeyHash, composer, applyKeyHash)
            Updates.update(setModifier, composer, innerModifier)
            // Moving down from the header reaches the action buttons only when they are shown
            val downTarget = if (showActions) actionFocusRequester else null
            // navFocusRequester is given to the bar. The remove and clear buttons' focus handlers
            // are also built on it, linking the bar and the actions from both sides.
            Widgets.navigationBar(
                headerTitle, headerSubtitle, navItems, selectedNavItem, onNavItemSelected, null,
                navFocusRequester, downTarget, false, true, true, composer, 806879232, 6, 288,
            )
            // The title area is a box under the navigation bar; its content is placed with the
            // centerStart alignment.
            val titleAreaModifier = y0_2.b(y_2.a(modifier), 1.0f)
            val titleAreaPolicy = androidx.compose.foundation.layout.p_2.d(topStart, false)
            val titleAreaKeyHash = composer.compoundKeyHash().hashCode()
            val titleAreaLocalMap = composer.currentLocalMap()
            val titleAreaNodeModifier = ModifierMaterializer.materialize(composer, titleAreaModifier)
            if (composer.applier() == null) {
                Updates.invalidApplier()
                throw NullPointerException()
            }
            composer.startReusableNode()
            if (composer.inserting()) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            Updates.update(setMeasurePolicy, composer, titleAreaPolicy)
            Updates.update(setLocals, composer, titleAreaLocalMap)
            androidx.privacysandbox.ads.adservices.java.internal.a_2.s(titleAreaKeyHash, composer, setKeyHash, composer, applyKeyHash)
            Updates.update(setModifier, composer, titleAreaNodeModifier)
            // The title column is given the 0.55f fraction together with the centerStart
            // alignment, plus horizontalPadding.
            val titleColumnWidth = y0_2.b(boxScope.b(Alignments.centerStart), 0.55f)
            val horizontalPadding = Dimens.horizontalPadding
            val titleColumnModifier = androidx.compose.foundation.layout.k_2.s(titleColumnWidth, horizontalPadding, 0.0f, 0.0f, 10, 6)
            // Texts in the title column are spaced by smallSpacing through the arrangement built
            // from it.
            val titleColumnPolicy = w_2.a(androidx.compose.foundation.layout.i_2.g(smallSpacing), startAlign, composer, 6)
            val titleColumnKeyHash = composer.compoundKeyHash().hashCode()
            val titleColumnLocalMap = composer.currentLocalMap()
            val titleColumnNodeModifier = ModifierMaterializer.materialize(composer, titleColumnModifier)
            if (composer.applier() == null) {
                Updates.invalidApplier()
                throw NullPointerException()
            }
            composer.startReusableNode()
            if (composer.inserting()) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            Updates.update(setMeasurePolicy, composer, titleColumnPolicy)
            Updates.update(setLocals, composer, titleColumnLocalMap)
            androidx.privacysandbox.ads.adservices.java.internal.a_2.s(titleColumnKeyHash, composer, setKeyHash, composer, applyKeyHash)
            Updates.update(setModifier, composer, titleColumnNodeModifier)
            val typographyKey = Z_2.a
            // The typography object is consumed from the composer at each use rather than cached,
            // and different fields of it style the title, subtitle, hint and section header.
            val titleStyle = (composer.consume(typographyKey) as androidx.compose.material3.Y_2).k
            val textPrimary = Colors.textPrimary
            // The title is drawn on every pass in textPrimary; only the subtitle and detail below
            // depend on their values.
            T_2.b(title, null, textPrimary, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 384, 0, 65530)
            // This group covers the subtitle and the detail together. The detail is reachable only
            // when the subtitle check passes, so a detail without a subtitle is never shown.
            composer.startReplaceGroup(-1400593556)
            if (!kotlin.text.k_2.c0(subtitle)) {
                val subtitleStyle = (composer.consume(typographyKey) as androidx.compose.material3.Y_2).e
                T_2.b(
                    subtitle, null, Colors.textSecondary, 0L, null, null, null, 0L, null, null, 0L, 2, false, 2, 0, null,
                    subtitleStyle, composer, 384, 3120, 55290,
                )
                val detailText = detail
                // Besides the subtitle's condition, the detail must be non-null and pass the same
                // check that the subtitle passed.
                if (detailText != null && !kotlin.text.k_2.c0(detailText)) {
                    T_2.b(
                        detailText, null, textPrimary, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        (composer.consume(typographyKey) as androidx.compose.material3.Y_2).k, composer, 384, 0, 65530,
                    )
                }
            }
            composer.endReplaceGroup()
            // The action buttons sit in their own group. When showActions is false, nothing in it
            // is emitted, including the button row node and its remembered callbacks.
            composer.startReplaceGroup(-1400561306)
            val empty = ComposerValues.empty
            if (showActions) {
                androidx.compose.foundation.layout.k_2.d(composer, y0_2.d(modifier, 4f))
                val buttonRowPolicy = t0_2.a(androidx.compose.foundation.layout.i_2.g(Dimens.buttonSpacing), Alignments.top, composer, 6)
                val buttonRowKeyHash = composer.compoundKeyHash().hashCode()
                val buttonRowLocalMap = composer.currentLocalMap()
                val buttonRowModifier = ModifierMaterializer.materialize(composer, modifier)
                if (composer.applier() == null) {
                    Updates.invalidApplier()
                    throw NullPointerException()
                }
                composer.startReusableNode()
                if (composer.inserting()) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                Updates.update(setMeasurePolicy, composer, buttonRowPolicy)
                Updates.update(setLocals, composer, buttonRowLocalMap)
                androidx.privacysandbox.ads.adservices.java.internal.a_2.s(buttonRowKeyHash, composer, setKeyHash, composer, applyKeyHash)
                Updates.update(setModifier, composer, buttonRowModifier)
                // The remove label is chosen by isHistory. The clear button's label below does not
                // change with mode.
                val removeLabel = if (isHistory) "X\u00f3a" else "B\u1ecf l\u01b0u"
                // actionFocusRequester is attached to the remove button only. The navigation bar's
                // down target and the card row's focus callbacks both use this requester.
                val focusedButton = FocusModifiers.requester(modifier, actionFocusRequester)
                composer.startReplaceGroup(-1051512917)
                // Remembered without keys: the handler built on first composition, with the
                // navFocusRequester of that pass, is reused on later passes.
                var removeFocusHandler = composer.rememberedValue()
                if (removeFocusHandler === empty) {
                    removeFocusHandler = FocusChangeHandler(navFocusRequester, 17)
                    composer.updateRememberedValue(removeFocusHandler)
                }
                val onRemoveFocus = removeFocusHandler as Callback1
                composer.endReplaceGroup()
                val removeModifier = FocusModifiers.onChanged(focusedButton, onRemoveFocus)
                composer.startReplaceGroup(-1051542705)
                // The non-short-circuit or makes all four change checks run on every pass. Each
                // check reads and stores its own slot, so skipping one would shift the slots that
                // follow.
                val removeInvalid = composer.changedBoolean(isHistory) or composer.changed(selectedHistoryEntry) or
                    composer.changedInstance(viewModel) or composer.changed(selectedWatchLaterEntry)
                var removeAction = composer.rememberedValue()
                if (removeInvalid || removeAction === empty) {
                    // The remove action captures isHistory, both selected entries and the view
                    // model. It is rebuilt whenever any of them changes, so it never acts on an
                    // older selection.
                    removeAction = RemoveEntryAction(isHistory, selectedHistoryEntry, selectedWatchLaterEntry, viewModel, 0)
                    composer.updateRememberedValue(removeAction)
                }
                val onRemove = removeAction as Callback0
                composer.endReplaceGroup()
                Widgets.textButton(removeLabel, false, onRemove, removeModifier, true, null, composer, 24624, 32)
                composer.startReplaceGroup(-1051488509)
                var clearFocusHandler = composer.rememberedValue()
                if (clearFocusHandler === empty) {
                    clearFocusHandler = FocusChangeHandler(navFocusRequester, 18)
                    composer.updateRememberedValue(clearFocusHandler)
                }
                val onClearFocus = clearFocusHandler as Callback1
                composer.endReplaceGroup()
                // Unlike the remove button, the clear button carries only a focus-change handler
                // and no focus requester.
                val clearModifier = FocusModifiers.onChanged(modifier, onClearFocus)
                composer.startReplaceGroup(-1051499867)
                // The clear action depends only on mode and view model, so a change of selection
                // keeps the remembered instance.
                val clearInvalid = composer.changedBoolean(isHistory) or composer.changedInstance(viewModel)
                var clearAction = composer.rememberedValue()
                if (clearInvalid || clearAction === empty) {
                    clearAction = ModeAction(1, viewModel, isHistory)
                    composer.updateRememberedValue(clearAction)
                }
                val onClear = clearAction as Callback0
                composer.endReplaceGroup()
                Widgets.textButton("X\u00f3a t\u1ea5t c\u1ea3", false, onClear, clearModifier, true, null, composer, 24630, 32)
                // Closes the button row node opened inside the showActions branch, before the
                // group around it ends.
                composer.endNode()
            }
            composer.endReplaceGroup()
            // These four calls close, in order, the title column, the title area, the inner column
            // and the header box. The list box then opens as the second child of the outer column.
            composer.endNode()
            composer.endNode()
            composer.endNode()
            composer.endNode()

            // Bottom half: entry list or empty state
            val listBoxModifier = Clipping.clip(y0_2.d(y0_2.b(modifier, 1.0f), bottomHeight), rectangle)
            // The list box mirrors the header box: it takes bottomHeight, is clipped with the
            // rectangle shape and uses the topStart policy.
            val listBoxPolicy = androidx.compose.foundation.layout.p_2.d(topStart, false)
            val listBoxKeyHash = composer.compoundKeyHash().hashCode()
            val listBoxLocalMap = composer.currentLocalMap()
            val listBoxNodeModifier = ModifierMaterializer.materialize(composer, listBoxModifier)
            if (composer.applier() == null) {
                Updates.invalidApplier()
                throw NullPointerException()
            }
            composer.startReusableNode()
            if (composer.inserting()) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            Updates.update(setMeasurePolicy, composer, listBoxPolicy)
            Updates.update(setLocals, composer, listBoxLocalMap)
            androidx.privacysandbox.ads.adservices.java.internal.a_2.s(listBoxKeyHash, composer, setKeyHash, composer, applyKeyHash)
            Updates.update(setModifier, composer, listBoxNodeModifier)
            // The two texts of the empty state each come from isHistory. No card row, section
            // header or delete callback is built in this branch.
            if (isEmpty) {
                composer.startReplaceGroup(834333128)
                WatchListSections.emptyState(
                    if (isHistory) "Ch\u01b0a c\u00f3 l\u1ecbch s\u1eed xem" else "Ch\u01b0a c\u00f3 phim xem sau",
                    if (isHistory) "Phim b\u1ea1n xem s\u1ebd hi\u1ec3n th\u1ecb t\u1ea1i \u0111\u00e2y."
                    else "B\u1ea5m \"L\u01b0u xem sau\" \u1edf trang chi ti\u1ebft phim.",
                    composer,
                    0,
                )
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(834910472)
                // The list column is given fillSize and sectionSpacing, the same spacing
                // subtracted earlier when the row height was computed.
                val listModifier = androidx.compose.foundation.layout.k_2.s(fillSize, 0.0f, sectionSpacing, 0.0f, 0.0f, 13)
                val listPolicy = w_2.a(verticalArrangement, startAlign, composer, 0)
                val listKeyHash = composer.compoundKeyHash().hashCode()
                val listLocalMap = composer.currentLocalMap()
                val listNodeModifier = ModifierMaterializer.materialize(composer, listModifier)
                if (composer.applier() == null) {
                    Updates.invalidApplier()
                    throw NullPointerException()
                }
                composer.startReusableNode()
                if (composer.inserting()) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                Updates.update(setMeasurePolicy, composer, listPolicy)
                Updates.update(setLocals, composer, listLocalMap)
                androidx.privacysandbox.ads.adservices.java.internal.a_2.s(listKeyHash, composer, setKeyHash, composer, applyKeyHash)
                Updates.update(setModifier, composer, listNodeModifier)
                // The section header row gets a solid background fill, with horizontalPadding and
                // smallSpacing as padding.
                val sectionHeaderModifier = androidx.compose.foundation.layout.k_2.p(
                    Backgrounds.solid(y0_2.b(modifier, 1.0f), background, rectangle),
                    horizontalPadding,
                    smallSpacing,
                )
                val sectionHeaderPolicy = t0_2.a(androidx.compose.foundation.layout.i_2.e, Alignments.centerVertically, composer, 54)
                val sectionHeaderKeyHash = composer.compoundKeyHash().hashCode()
                val sectionHeaderLocalMap = composer.currentLocalMap()
                val sectionHeaderNodeModifier = ModifierMaterializer.materialize(composer, sectionHeaderModifier)
                if (composer.applier() == null) {
                    Updates.invalidApplier()
                    throw NullPointerException()
                }
                composer.startReusableNode()
                if (composer.inserting()) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                Updates.update(setMeasurePolicy, composer, sectionHeaderPolicy)
                Updates.update(setLocals, composer, sectionHeaderLocalMap)
                androidx.privacysandbox.ads.adservices.java.internal.a_2.s(sectionHeaderKeyHash, composer, setKeyHash, composer, applyKeyHash)
                Updates.update(setModifier, composer, sectionHeaderNodeModifier)
                // The section header repeats title with a color value of 0L. Its style comes from
                // a different typography field than the title in the header.
                T_2.b(
                    title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    (composer.consume(typographyKey) as androidx.compose.material3.Y_2).g, composer, 0, 0, 65534,
                )
                composer.startReplaceGroup(1650300849)
                val hint = sectionHint
                // The hint is shown whenever it is non-null. It has no emptiness check, unlike the
                // subtitle and detail.
                if (hint != null) {
                    T_2.b(
                        hint, null, Colors.textMuted, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        (composer.consume(typographyKey) as androidx.compose.material3.Y_2).l, composer, 384, 0, 65530,
                    )
                }
                composer.endReplaceGroup()
                // Closing the header row here makes the card row a sibling under the list column
                // rather than a child of the header.
                composer.endNode()
                // The two branches differ only in the entries list, the numeric flags of their
                // callbacks, the item-state holder and the content lambda passed to the row.
                if (isHistory) {
                    composer.startReplaceGroup(-1262268289)
                    // The cast assumes uiState always holds a WatchListState; any other value
                    // throws here.
                    val entries = (uiState.value as WatchListState).history()
                    // focusedIndex is read as a nullable Int, and that value is passed straight to
                    // cardRow.
                    val index = focusedIndex.value as Int?
                    composer.startReplaceGroup(-1149084498)
                    // Remembered without keys, since focusedIndex is a holder whose identity the
                    // action captures, not its current value.
                    var indexAction = composer.rememberedValue()
                    if (indexAction === empty) {
                        indexAction = StateAction(focusedIndex, 11)
                        composer.updateRememberedValue(indexAction)
                    }
                    val onIndexAction = indexAction as Callback0
                    composer.endReplaceGroup()
                    // This outer group is present whether or not delete is enabled. The remembered
                    // focus action and item setter that follow therefore keep the same slot
                    // positions when deleteEnabled flips.
                    composer.startReplaceGroup(-1149081581)
                    val onDelete: Callback0?
                    if (deleteEnabled) {
                        composer.startReplaceGroup(-1149080004)
                        // The delete action is rebuilt when uiState or the view model changes.
                        // When deleteEnabled is false, onDelete is null and no action is
                        // remembered.
                        val deleteInvalid = composer.changed(uiState) or composer.changedInstance(viewModel)
                        var deleteAction = composer.rememberedValue()
                        if (deleteInvalid || deleteAction === empty) {
                            // DeleteFocusedAction gets 1 in the history branch and 0 in the
                            // watch-later branch. It also captures confirmState.
                            deleteAction = DeleteFocusedAction(viewModel, uiState, confirmState, 1)
                            composer.updateRememberedValue(deleteAction)
                        }
                        onDelete = deleteAction as Callback0
                        composer.endReplaceGroup()
                    } else {
                        onDelete = null
                    }
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(-1149067878)
                    // This callback is built on actionFocusRequester, the requester attached to
                    // the remove button. When showActions is false, that requester is not attached
                    // to any node in this body.
                    var focusAction = composer.rememberedValue()
                    if (focusAction === empty) {
                        focusAction = FocusRequestAction(actionFocusRequester, 4)
                        composer.updateRememberedValue(focusAction)
                    }
                    val onFocusActions = focusAction as Callback0
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(-1149061715)
                    // The setter wraps historyItemState and is passed to cardRow as its item
                    // callback.
                    var itemSetter = composer.rememberedValue()
                    if (itemSetter === empty) {
                        itemSetter = StateSetter(historyItemState, 18)
                        composer.updateRememberedValue(itemSetter)
                    }
                    val onItem = itemSetter as Callback1
                    composer.endReplaceGroup()
                    // The card content lambda is remembered under its own key. CardContent wraps
                    // historyItemContent with the computed card width and height.
                    WatchListSections.cardRow(
                        entries, cardWidth, cardHeight, listFocusRequester, index, onIndexAction, onDelete, onFocusActions, onItem,
                        ComposableLambdas.remember(-1422564419, CardContent(historyItemContent, cardWidth, cardHeight, 1), composer),
                        composer, 906169344,
                    )
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(-1259718322)
                    // Reads the watch-later list from the same WatchListState cast that the
                    // history branch used.
                    val entries = (uiState.value as WatchListState).watchLater()
                    val index = focusedIndex.value as Int?
                    composer.startReplaceGroup(-1149002706)
                    var indexAction = composer.rememberedValue()
                    if (indexAction === empty) {
                        indexAction = StateAction(focusedIndex, 10)
                        composer.updateRememberedValue(indexAction)
                    }
                    val onIndexAction = indexAction as Callback0
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(-1148999788)
                    val onDelete: Callback0?
                    if (deleteEnabled) {
                        composer.startReplaceGroup(-1148998211)
                        val deleteInvalid = composer.changed(uiState) or composer.changedInstance(viewModel)
                        var deleteAction = composer.rememberedValue()
                        if (deleteInvalid || deleteAction === empty) {
                            deleteAction = DeleteFocusedAction(viewModel, uiState, confirmState, 0)
                            composer.updateRememberedValue(deleteAction)
                        }
                        onDelete = deleteAction as Callback0
                        composer.endReplaceGroup()
                    } else {
                        onDelete = null
                    }
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(-1148986054)
                    var focusAction = composer.rememberedValue()
                    if (focusAction === empty) {
                        focusAction = FocusRequestAction(actionFocusRequester, 3)
                        composer.updateRememberedValue(focusAction)
                    }
                    val onFocusActions = focusAction as Callback0
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(-1148979893)
                    var itemSetter = composer.rememberedValue()
                    if (itemSetter === empty) {
                        itemSetter = StateSetter(watchLaterItemState, 17)
                        composer.updateRememberedValue(itemSetter)
                    }
                    val onItem = itemSetter as Callback1
                    composer.endReplaceGroup()
                    WatchListSections.cardRow(
                        entries, cardWidth, cardHeight, listFocusRequester, index, onIndexAction, onDelete, onFocusActions, onItem,
                        ComposableLambdas.remember(-985528318, CardContent(watchLaterItemContent, cardWidth, cardHeight, 0), composer),
                        composer, 906169344,
                    )
                    composer.endReplaceGroup()
                }
                // Ends the list column opened only in the non-empty branch, and then the group
                // around that branch.
                composer.endNode()
                composer.endReplaceGroup()
            }
            // A 20-high gradient from transparent to the background is anchored at the bottom
            // center. It is emitted as the list box's last child in both the empty and the list
            // cases.
            androidx.compose.foundation.layout.p_2.a(
                Backgrounds.gradient(
                    y0_2.d(y0_2.b(boxScope.b(Alignments.bottomCenter), 1.0f), 20f),
                    androidx.emoji2.text.x_2.q(kotlin.collections.r_2.H(arrayOf(ColorValue(transparent), ColorValue(background)))),
                ),
                composer,
                0,
            )
            // Closes the list box and then the outer column, balancing the first two nodes this
            // body opened.
            composer.endNode()
            composer.endNode()
        }
        // Returned on both the skipped and the composed path.
        return UnitValue.instance
    }
}
