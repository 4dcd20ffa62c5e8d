/*
 * Supplies per-item content for two indexed lists, with the branch picked by kind, which only the
 * constructors set. The kind 0 constructor builds a server chip row: each HlsServer becomes an
 * ActionChip whose selection comes from the DetailUiState held in actionSource, whose click runs
 * ServerClickAction and whose focus uses ServerFocusProperties. The kind 1 constructor wraps a
 * caller-supplied g0.e_2 content and gives each item a focus requester, a focus callback and a key
 * handler before invoking it. Handlers are read back through composer.g and replaced through
 * composer.C only when their inputs change or the value read is X.u_2.a.
 */
package app.detail

import X.I0_2
import callbacks.ItemFocusCallback
import model.HlsServer
import ui.KeyActionHandler
import ui.TvComponents

// Item content for two lists, chosen by kind: 0 draws the server chips, 1 draws generic items.
class EpisodeListContent2 : (y.d_2, Int, X.v_2, Int) -> Unit {
    /**
     * 0 selects the server chip branch; 1, and any other value, falls into the generic item
     * branch.
     */
    val kind: Int
    val items: List<*>
    /**
     * The four Any? fields hold different types per kind (requester list or selected index, view
     * model or item content, coroutine scope or focus callback, UI state or action), and invoke
     * casts them back, so a field of the wrong type throws ClassCastException.
     */
    val selection: Any?
    val primaryFocusRequester: s0.C_2
    val secondaryFocusRequester: s0.C_2
    val target: Any?
    val focusHandler: Any?
    val actionSource: Any?

    constructor(
        items: List<*>,
        selectedIndex: Int?,
        primaryFocusRequester: s0.C_2,
        secondaryFocusRequester: s0.C_2,
        itemContent: g0.e_2,
        onItemFocused: (Any?) -> Unit,
        onAction: () -> Unit
    ) {
        // Stores selectedIndex in selection, the item content in target, the focus callback in
        // focusHandler and the action in actionSource, matching the casts in the kind 1 branch.
        kind = 1
        this.items = items
        this.selection = selectedIndex
        this.primaryFocusRequester = primaryFocusRequester
        this.secondaryFocusRequester = secondaryFocusRequester
        this.target = itemContent
        this.focusHandler = onItemFocused
        this.actionSource = onAction
    }

    override fun invoke(scope: y.d_2, index: Int, composer: X.v_2, changed: Int) {
        when (kind) {
            0 -> {
                var flags: Int
                // When changed leaves the scope bits (mask 6) open, flags records 4 if
                // composer.L(scope) returns true and 2 otherwise; the index bits (0x30) are filled
                // the same way with 32 or 16.
                if ((changed and 6) == 0) {
                    flags = (if (composer.L(scope)) 4 else 2) or changed
                } else {
                    flags = changed
                }
                if ((changed and 0x30) == 0) {
                    flags = flags or if (composer.i(index)) 32 else 16
                }
                // Example: changed 0 with both checks false gives flags 2 or 16 = 18, and 18 and
                // 0x93 is 18, not 146, so true is passed; when the call returns false,
                // composer.u() runs instead of drawing.
                if (composer.A(flags and 1, (flags and 0x93) != 146)) {
                    val server = items[index] as HlsServer
                    composer.M(2028336255)
                    // Here selection holds the per-server requester list; an index past its end
                    // gives null, and the chip then adds no extra requester.
                    val serverFocusRequester = (selection as List<*>).getOrNull(index) as s0.C_2?
                    val label = server.name
                    // A chip is selected when its index equals selectedServerIndex of the
                    // DetailUiState currently held by actionSource.
                    val isSelected = index == ((actionSource as I0_2<*>).value as DetailUiState).selectedServerIndex
                    composer.M(-1735676812)
                    val viewModel = target as DetailViewModel
                    val viewModelChanged = composer.l(viewModel)
                    // Changed bits of the index parameter.
                    val indexBits = (flags and 0x70) xor 0x30
                    // Example: index bits 0x40 give 0x40 xor 0x30 = 112, above 32, so
                    // composer.i(index) decides; bits 0x20 give 16 but meet (flags and 0x30) == 32
                    // and force a rebuild; bits 0x10 leave it to viewModelChanged.
                    val clickChanged = viewModelChanged or
                        ((indexBits > 32 && composer.i(index)) || (flags and 0x30) == 32)
                    var onClick = composer.g()
                    val empty = X.u_2.a
                    if (clickChanged || onClick === empty) {
                        // The click action is bound to both the view model and the index, so it is
                        // rebuilt whenever either changes.
                        onClick = ServerClickAction(viewModel, index)
                        composer.C(onClick)
                    }
                    val clickAction = onClick as () -> Unit
                    composer.B()
                    val base: n0.r_2 = n0.q_2.c
                    val firstFocusRequester = this.primaryFocusRequester
                    // Item 0 always gets the primary requester, and any item with an entry in the
                    // requester list also gets that requester chained after it.
                    val itemModifier = (if (index == 0) s0.e_2.k(base, firstFocusRequester) else base)
                        .l(if (serverFocusRequester != null) s0.e_2.k(base, serverFocusRequester) else base)
                    composer.M(-1735654651)
                    val coroutineScope = focusHandler as x4.b_2
                    val focusChanged = composer.l(coroutineScope) or
                        ((indexBits > 32 && composer.i(index)) || (flags and 0x30) == 32)
                    var focusProperties = composer.g()
                    // Same rebuild rule as the click action, keyed on the coroutine scope and the
                    // index instead of the view model.
                    if (focusChanged || focusProperties === empty) {
                        focusProperties = ServerFocusProperties(firstFocusRequester, index, coroutineScope, secondaryFocusRequester)
                        composer.C(focusProperties)
                    }
                    val focusAction = focusProperties as (s0.u_2) -> Unit
                    composer.B()
                    TvComponents.ActionChip(
                        label,
                        isSelected,
                        clickAction,
                        s0.e_2.i(itemModifier, focusAction),
                        false,
                        null,
                        composer,
                        0,
                        48
                    )
                    composer.B()
                } else {
                    composer.u()
                }
            }
            else -> {
                // Only the index bits are filled here. Example: changed 0 with composer.i(index)
                // false gives flags 16, and 16 and 0x91 is 16, not 144, so the item is drawn
                // without asking composer.s().
                val flags = if ((changed and 0x30) == 0) changed or (if (composer.i(index)) 32 else 16) else changed
                if ((flags and 0x91) == 144 && composer.s()) {
                    composer.u()
                } else {
                    val item = items[index]
                    composer.M(-1480342722)
                    var remembered = composer.g()
                    val empty = X.u_2.a
                    // Each item keeps its own requester, created once when the value read is
                    // X.u_2.a and reused afterwards.
                    if (remembered === empty) {
                        remembered = s0.C_2()
                        composer.C(remembered)
                    }
                    var itemFocusRequester = remembered as s0.C_2
                    composer.B()
                    // The selected item takes the primary requester; otherwise item 0 takes the secondary one.
                    val selectedIndex = selection as Int?
                    if (selectedIndex == null || selectedIndex != index) {
                        // Example: with selectedIndex 2, item 2 takes the primary requester, item
                        // 0 the secondary one and item 1 its own; with selectedIndex 0, item 0
                        // takes the primary one and no item gets the secondary one.
                        if (index == 0) {
                            itemFocusRequester = secondaryFocusRequester
                        }
                    } else {
                        itemFocusRequester = primaryFocusRequester
                    }
                    val focusModifier = s0.e_2.k(n0.q_2.c, itemFocusRequester)
                    composer.M(-1480329242)
                    val onItemFocused = focusHandler as (Any?) -> Unit
                    // The focus callback is rebuilt when the callback or the item changes, so it
                    // always carries the current item.
                    val focusCallbackChanged = composer.L(onItemFocused) or composer.l(item)
                    var focusCallback = composer.g()
                    if (focusCallbackChanged || focusCallback === empty) {
                        focusCallback = ItemFocusCallback(19, onItemFocused, item)
                        composer.C(focusCallback)
                    }
                    val focusCallbackAction = focusCallback as (Any?) -> Any?
                    composer.B()
                    val focusedModifier = s0.e_2.u(focusModifier, focusCallbackAction)
                    composer.M(-1480322450)
                    val onAction = actionSource as () -> Unit
                    val actionChanged = composer.L(onAction)
                    var keyHandler = composer.g()
                    if (actionChanged || keyHandler === empty) {
                        // The key handler depends only on onAction and is chained after the focus
                        // callback modifier before the content is invoked.
                        keyHandler = KeyActionHandler(onAction, 3)
                        composer.C(keyHandler)
                    }
                    val keyAction = keyHandler as (Any?) -> Any?
                    composer.B()
                    val itemModifier = G0.c_2.f(focusedModifier, keyAction)
                    (target as g0.e_2).invoke(item, itemModifier, composer, 0)
                }
            }
        }
    }

    constructor(
        items: List<*>,
        focusRequesters: List<*>,
        viewModel: DetailViewModel,
        primaryFocusRequester: s0.C_2,
        coroutineScope: x4.b_2,
        uiState: I0_2<*>,
        secondaryFocusRequester: s0.C_2
    ) {
        // Stores the requester list in selection, the view model in target, the coroutine scope in
        // focusHandler and the UI state in actionSource, matching the casts in the kind 0 branch.
        kind = 0
        this.items = items
        this.selection = focusRequesters
        this.target = viewModel
        this.primaryFocusRequester = primaryFocusRequester
        this.focusHandler = coroutineScope
        this.actionSource = uiState
        this.secondaryFocusRequester = secondaryFocusRequester
    }
}
