/*
 * One callback class serves four list or placement bodies, and kind, fixed by whichever
 * constructor built the instance, picks which one. Every constructor stores its arguments in the
 * same six untyped fields, but the meaning of each field differs by kind: the placement
 * constructor, for example, puts placeables in focus and the measure scope in target. invoke
 * therefore casts each field back to the type that kind's constructor received. Kinds 0, 1 and 3
 * receive a y.B_2 scope and register a block of items with a count, a key or null, a content type
 * and a body. Kind 2 places measured children one by one.
 */
package app.detail

import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.X_2
import androidx.compose.ui.layout.b0_2
import androidx.compose.ui.layout.v0_2
import app.tiles.CardRowItem
import app.ui.ItemContentType
import app.ui.RowItemContent
import app.ui.RowKey

// kind picks which of the row bodies below this instance builds
class LazyRowContent : Function1<Any?, Unit> {
    /**
     * Kind 1 is the server list, 0 and 3 are item rows, and 2 is the placement pass.
     */
    private val kind: Int
    /**
     * These fields hold different values per kind, and invoke must cast them exactly as the
     * matching constructor stored them, or a ClassCastException is thrown.
     */
    private val state: Any?
    private val items: List<*>
    private val owner: Any?
    private val focus: Any?
    private val options: Any?
    private val target: Any?

    constructor(
        state: X.I0_2,
        items: List<*>,
        viewModel: DetailViewModel,
        focus: s0.C_2,
        options: x4.b_2,
        target: s0.C_2
    ) {
        // In the server-list form, the state holder and view model are kept so that invoke can
        // read hlsServers and pass the view model on to each server item.
        this.kind = 1
        this.state = state
        this.items = items
        this.owner = viewModel
        this.focus = focus
        this.options = options
        this.target = target
    }

    /**
     * The item-row form (kind 0) keeps two callbacks and three s0.C_2 values, which invoke passes
     * unchanged to RowItemContent.
     */
    constructor(
        items: List<*>,
        focus: s0.C_2,
        owner: Function1<*, *>,
        target: s0.C_2,
        state: s0.C_2,
        options: Function1<*, *>
    ) {
        this.kind = 0
        this.items = items
        this.focus = focus
        this.owner = owner
        this.target = target
        this.state = state
        this.options = options
    }

    /**
     * In the card-row form (kind 3), target is the string given to RowKey and state is the label
     * given to each CardRowItem.
     */
    constructor(
        items: List<*>,
        target: String,
        state: String,
        options: n0.r_2,
        focus: s0.C_2,
        owner: Function1<*, *>
    ) {
        this.kind = 3
        this.items = items
        this.target = target
        this.state = state
        this.options = options
        this.focus = focus
        this.owner = owner
    }

    /**
     * The placement form (kind 2) keeps the placeables, measurables, measure scope, box sizes and
     * alignment for the placement pass. Its field names do not describe what they hold here.
     */
    constructor(
        placeables: Array<Placeable?>,
        measurables: List<*>,
        measureScope: b0_2,
        boxWidth: kotlin.jvm.internal.C_2,
        boxHeight: kotlin.jvm.internal.C_2,
        alignment: androidx.compose.foundation.layout.r_2
    ) {
        this.kind = 2
        this.focus = placeables
        this.items = measurables
        this.target = measureScope
        this.state = boxWidth
        this.owner = boxHeight
        this.options = alignment
    }

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val listScope = p1 as y.B_2
                val keyOf = X0.G_2(19)
                val size = items.size
                val key = F.Z_2(12, keyOf, items)
                val contentType = ItemContentType(items, 6)
                val stateFocus = state as s0.C_2
                val onSecond = options as Function1<*, *>
                val itemFocus = focus as s0.C_2
                val onFirst = owner as Function1<*, *>
                val targetFocus = target as s0.C_2
                listScope.a(
                    size,
                    key,
                    contentType,
                    g0.e_2(
                        2039820996,
                        RowItemContent(items, itemFocus, onFirst, targetFocus, stateFocus, onSecond),
                        true
                    )
                )
            }
            1 -> {
                val listScope = p1 as y.B_2
                val uiState = state as X.I0_2
                // hlsServers is read from the state holder each time invoke runs, not at
                // construction, so every build of the list sees the current servers.
                val servers = (uiState.getValue() as DetailUiState).hlsServers
                val size = servers.size
                val contentType = ItemContentType(servers, 4)
                val viewModel = owner as DetailViewModel
                val selection = options as x4.b_2
                val targetFocus = target as s0.C_2
                val itemFocus = focus as s0.C_2
                // Unlike kinds 0 and 3, null is passed in the key position. The count comes from
                // servers, while items is only handed through to ServerItemContent.
                listScope.a(
                    size,
                    null,
                    contentType,
                    g0.e_2(
                        2039820996,
                        ServerItemContent(servers, items, viewModel, itemFocus, selection, uiState, targetFocus),
                        true
                    )
                )
            }
            2 -> {
                val placementScope = p1 as v0_2
                // index walks measurables in step with placeables, so measurables must be at least
                // as long and in the same order. Each placeable must also be non-null by now,
                // since the cast to Placeable rejects null.
                val placeables = focus as Array<Placeable?>
                var index = 0
                for (placeable in placeables) {
                    // Each child is placed with the layout direction and with the values read from
                    // boxWidth, boxHeight and alignment as the placement constructor stored them.
                    androidx.compose.foundation.layout.p_2.b(
                        placementScope,
                        placeable as Placeable,
                        items[index] as X_2,
                        (target as b0_2).layoutDirection,
                        (state as kotlin.jvm.internal.C_2).c,
                        (owner as kotlin.jvm.internal.C_2).c,
                        (options as androidx.compose.foundation.layout.r_2).a
                    )
                    index++
                }
            }
            else -> {
                val listScope = p1 as y.B_2
                // target and state hold the two strings from the card-row constructor: the first
                // feeds RowKey and the second becomes the label of every CardRowItem.
                val keyOf = RowKey(target as String, 1)
                val size = items.size
                val key = F.Z_2(13, keyOf, items)
                val contentType = ItemContentType(items, 7)
                val itemFocus = focus as s0.C_2
                val onSelect = owner as Function1<*, *>
                val label = state as String
                val rowModifier = options as n0.r_2
                listScope.a(
                    size,
                    key,
                    contentType,
                    g0.e_2(
                        802480018,
                        CardRowItem(items, label, rowModifier, itemFocus, onSelect, 7),
                        true
                    )
                )
            }
        }
    }
}
