/*
 * Packs one of many unrelated actions into a single no-argument function. kind picks the branch,
 * and argument and payload are cast to whatever that branch needs. Branches build grid and list
 * item providers, sync text edit state, run text transforms, send text classification intents,
 * walk hash-set metadata, search a composition slot table, request focus, launch coroutines and
 * forward UI callbacks. Side-effect branches return Unit; the others return a provider, offset,
 * Boolean or trace.
 */
package app.animation.disappearing

import android.app.ActivityOptions
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import android.util.Log
import android.view.textclassifier.TextClassification
import app.anchor.AnchorNode
import app.atomic.AtomicCount
import app.catalog.CatalogItem
import app.collection.SlotSet
import app.compat.ActivityOptionsApi34
import app.drawing.LocalReaderNode
import app.drawing.OutlineBackgroundNode
import app.focus.FocusHandle
import app.geometry.OffsetRounding
import app.grid.GridContent
import app.grid.GridItemProvider
import app.grid.GridScrollState
import app.inspect.InspectedComposition
import app.inspect.SlotPosition
import app.inspect.SlotTrace
import app.list.ListContent
import app.list.ListItemProvider
import app.list.ListScrollState
import app.menu.MenuItem
import app.menu.MenuState
import app.nodes.ContentDrawingScope
import app.nodes.NodeLocals
import app.offset.PackedOffset
import app.ranges.IndexRange
import app.registry.TypeRegistry
import app.runtime.GroupMath
import app.runtime.MutableValue
import app.runtime.ObjectCollector
import app.runtime.PendingAction
import app.runtime.ReadableValue
import app.runtime.ValueWrapper
import app.saveable.SaveableHolder
import app.saveable.SaveableRegistry
import app.screen.ScreenConstants
import app.scroll.ScrollPositionState
import app.search.SearchViewModel
import app.support.EntryKeys
import app.text.StyledText
import app.textfield.HandleKind
import app.textfield.TextTransformScope
import app.textfield.TransformedTextHolder
import app.textinput.EditValue
import app.trace.SlotPaths
import app.unit.IntExtent
import app.unit.IntPoint
import com.velbevo.tvbox.data.dto.HomeRow
import com.velbevo.tvbox.data.dto.PersonRef
import com.velbevo.tvbox.data.dto.VideoItem
import com.velbevo.tvbox.data.local.WatchLaterEntry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class LambdaDispatcher(val kind: Int, val argument: Any?, val payload: Any?) : () -> Any? {
    /**
     * Shorthand for kind 12: the scope becomes argument and the block becomes payload, so invoking
     * the dispatcher launches the block.
     */
    constructor(scope: CoroutineScope, block: suspend () -> Unit) : this(12, scope, block)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Any kind without its own branch, including negatives and values above 25, falls through
        // to the list-provider branch, and a captured value of the wrong type throws
        // ClassCastException at its cast.
        when (kind) {
            0 ->
                return SaveableItemHolder(argument as SaveableRegistry, kotlin.collections.A_2.c, payload as SaveableHolder)
            1 -> {
                // The grid provider gets a key-to-index map built from the state's nearest range
                // and from the current content read out of the observable value.
                val content = (argument as ReadableValue<*>).value as GridContent
                val state = payload as GridScrollState
                val nearestRange = (state.position.nearestRange as VisibleRangeState).value as IndexRange
                val keyIndexMap = RangeKeyIndexMap(nearestRange, content)
                return GridItemProvider(state, content, keyIndexMap)
            }
            2 -> {
                val actualContent = argument as EditValue
                val actual = payload as MutableValue<Any?>
                // If the incoming value has the same selection and composition as the stored one,
                // nothing is written, even when its text differs; otherwise the whole incoming
                // value replaces the stored one.
                if (actualContent.selection == (actual.value as EditValue).selection &&
                    actualContent.composition == (actual.value as EditValue).composition
                ) {
                    return Unit
                }
                actual.value = actualContent
                return Unit
            }
            3 -> {
                // Runs the transforms in list order on a scope seeded with the holder's text, then
                // stores the result back on the holder, so later calls start from already
                // transformed text. A null holder or a null result returns the payload text
                // instead.
                val holder = argument as TransformedTextHolder?
                if (holder != null) {
                    val transforms = holder.transforms
                    val text = if (transforms.isEmpty()) {
                        holder.text
                    } else {
                        val scope = TextTransformScope(holder.text)
                        val size = transforms.size
                        var i = 0
                        while (i < size) {
                            transforms[i](scope)
                            i++
                        }
                        scope.text
                    }
                    holder.text = text
                    if (text != null) {
                        return text
                    }
                }
                return payload as StyledText?
            }
            4 -> {
                val value = (payload as () -> Any?)()
                (argument as kotlin.jvm.internal.E_2).c = value
                return Unit
            }
            5 -> {
                val coordinates = (payload as () -> Any?)() as androidx.compose.ui.layout.C_2
                // The anchor's position, measured in the coordinates returned by the payload
                // function, goes through OffsetRounding.round before it becomes an IntPoint.
                val rounded = OffsetRounding.round((argument as AnchorNode).positionIn(coordinates))
                return IntPoint(rounded)
            }
            6 -> {
                (argument as MenuState).onSelect(payload as MenuItem)
                return Unit
            }
            7 -> {
                val classification = payload as TextClassification
                // The request code comes from the classified text's hash, or 0 when there is no
                // text. Different texts therefore usually get separate PendingIntents, and
                // FLAG_UPDATE_CURRENT refreshes one that already has the same code.
                val requestCode = classification.text?.hashCode() ?: 0
                val intent = classification.intent
                val pendingIntent = PendingIntent.getActivity(
                    argument as Context,
                    requestCode,
                    intent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
                // From API 34 the intent is sent with options from ActivityOptionsApi34.configure,
                // and a CanceledException is only logged; below 34 the plain send lets that
                // exception reach the caller.
                if (Build.VERSION.SDK_INT >= 34) {
                    try {
                        pendingIntent.send(ActivityOptionsApi34.configure(ActivityOptions.makeBasic()).toBundle())
                    } catch (e: PendingIntent.CanceledException) {
                        Log.e("TextClassification", "error sending pendingIntent: $pendingIntent error: $e")
                    }
                } else {
                    pendingIntent.send()
                }
                return Unit
            }
            8 -> {
                // The action runs only when the count is exactly zero; any other value, negative
                // included, skips it.
                if (((argument as CounterHolder).counter as AtomicCount).get() == 0) {
                    (payload as PendingAction).invoke()
                }
                return Unit
            }
            9 -> {
                val set = argument as SlotSet
                val elements = set.elements
                val metadata = set.metadata
                // Each metadata long holds eight one-byte slot states. The final long is left out
                // of the loop bound, and with fewer than two longs nothing is visited.
                val lastIndex = metadata.size - 2
                if (lastIndex >= 0) {
                    var i0 = 0
                    while (true) {
                        var slot = metadata[i0]
                        // Skip metadata groups whose eight slots are all empty or deleted
                        if (((slot.inv() shl 7) and slot and -9187201950435737472L) != -9187201950435737472L) {
                            // count is 8 for every group before lastIndex and 7 for lastIndex
                            // itself: at i0 == lastIndex the difference is 0, its inv() is -1, and
                            // shifting that right by 31 gives 1.
                            val count = 8 - ((i0 - lastIndex).inv() ushr 31)
                            var i3 = 0
                            while (i3 < count) {
                                // A low byte under 128 marks an occupied slot, whose element sits
                                // at group * 8 + position; shifting by 8 then moves the next
                                // slot's byte down.
                                if ((255L and slot) < 128L) {
                                    (payload as ObjectCollector).add(elements[(i0 shl 3) + i3])
                                }
                                slot = slot shr 8
                                i3 += 1
                            }
                            if (count != 8) {
                                return Unit
                            }
                        }
                        if (i0 == lastIndex) {
                            return Unit
                        }
                        i0 += 1
                    }
                }
                return Unit
            }
            10 -> {
                // The flag is set before the callback runs, so anything the callback reads from it
                // already sees true.
                ScreenConstants.defaultIndex
                (payload as MutableValue<Any?>).value = true
                (argument as (Any?) -> Any?).invoke(null)
                return Unit
            }
            11 -> {
                (argument as (String?) -> Any?)((payload as PersonRef).slug)
                return Unit
            }
            12 -> {
                // UNDISPATCHED starts the block on the calling thread and runs it up to its first
                // suspension before launch returns.
                val block = payload as suspend () -> Unit
                (argument as CoroutineScope).launch(start = CoroutineStart.UNDISPATCHED) { block() }
                return Unit
            }
            13 -> {
                val size = (payload as MutableValue<*>).value as IntExtent
                val manager = argument as androidx.compose.foundation.text.selection.p0_2
                val position = manager.i()
                // This fixed packed value is returned unchanged whenever any lookup below is null,
                // the text is empty or the distance check fails.
                var packed = 9205357640488583168L
                if (position != null) {
                    val text = manager.m()
                    if (text != null && text.text.length != 0) {
                        val handle = manager.s.value as HandleKind?
                        if (handle != null) {
                            // Cursor and SelectionStart take the high 32 bits of the packed
                            // selection, and SelectionEnd takes the low 32 bits, as the offset
                            // used below.
                            val offset = when (handle) {
                                HandleKind.Cursor, HandleKind.SelectionStart -> manager.n().selection.packedValue shr 32
                                HandleKind.SelectionEnd -> manager.n().selection.packedValue and 4294967295L
                            }.toInt()
                            val fieldState = manager.d
                            if (fieldState != null) {
                                val layout = fieldState.layoutResult()
                                if (layout != null) {
                                    val currentState = manager.d
                                    if (currentState != null) {
                                        val fieldText = currentState.delegate.text
                                        if (fieldText != null) {
                                            val transformed = kotlin.reflect.D_2.q(manager.b.toTransformed(offset), 0, fieldText.text.length)
                                            // The high 32 bits of the packed layout position are
                                            // the float bits of the horizontal coordinate, which
                                            // is then compared against the line's left and right
                                            // edges.
                                            val f = Float.fromBits((layout.toLayoutPosition(position).packedValue shr 32).toInt())
                                            val textLayout = layout.layout
                                            val paragraphs = textLayout.paragraphs
                                            val line = paragraphs.lineForOffset(transformed)
                                            val left = textLayout.lineLeft(line)
                                            val right = textLayout.lineRight(line)
                                            val p = kotlin.reflect.D_2.p(f, min(left, right), max(left, right))
                                            // The point is kept when size is zero, or when f lies
                                            // within half of the extent's high 32-bit value from
                                            // p, using integer division. For example, a value of
                                            // 41 gives 20, so f = 100 passes with p = 115 and
                                            // fails with p = 125.
                                            if (size == IntExtent(0L) || !(abs(f - p) > (size.packedValue shr 32).toInt() / 2)) {
                                                val top = paragraphs.lineTop(line)
                                                // The vertical position is the middle of the line,
                                                // halfway from its top to its bottom.
                                                val centerY = (paragraphs.lineBottom(line) - top) / 2 + top
                                                // Packs the x bits into the high 32 and the centre y
                                                // bits into the low 32, the same split the reads
                                                // above use.
                                                packed = (p.toRawBits().toLong() shl 32) or
                                                    (centerY.toRawBits().toLong() and 0xffffffffL)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                return PackedOffset(packed)
            }
            14 -> {
                (argument as (CatalogItem) -> Any?)(payload as CatalogItem)
                return Unit
            }
            15 -> {
                (argument as (HomeRow) -> Any?)(payload as HomeRow)
                return Unit
            }
            16 -> {
                val watchLaterEntry = payload as WatchLaterEntry
                // The entry's thumb fills both thumb and poster, and any VideoItem parameters not
                // passed here keep their defaults.
                val videoItem = VideoItem(
                    watchLaterEntry.videoId,
                    watchLaterEntry.title,
                    slug = watchLaterEntry.videoSlug,
                    thumb = watchLaterEntry.thumb,
                    poster = watchLaterEntry.thumb
                )
                (argument as (VideoItem) -> Any?)(videoItem)
                return Unit
            }
            17 -> {
                val first = argument as FocusHandle
                val second = payload as FocusHandle
                // Because || short-circuits, the second handle is tried only when requesting the
                // first one throws. The result is true if either request completes without an
                // exception.
                return runCatching { FocusHandle.request(first) }.isSuccess ||
                    runCatching { FocusHandle.request(second) }.isSuccess
            }
            18 -> {
                val handle = payload as FocusHandle
                // An empty list makes no focus request and returns false.
                if ((argument as List<*>).isEmpty()) {
                    return false
                }
                return runCatching { FocusHandle.request(handle) }.isSuccess
            }
            19 -> {
                val handle = payload as FocusHandle
                val viewModel = argument as SearchViewModel
                viewModel.state.update { it.copy(recentQueries = emptyList()) }
                // Recent queries are cleared in the state and the persisted key is removed. With
                // no preferences object the chain stops at null, and a failing focus request
                // afterwards is ignored.
                viewModel.preferences?.edit()?.remove("recent_queries")?.apply()
                runCatching { FocusHandle.request(handle) }
                return Unit
            }
            20 -> {
                val scrollState = argument as ScrollPositionState
                // Counts as scrolled when the first index or its offset is positive. Only then is
                // a scroll to the start launched in the payload scope, and the returned Boolean
                // reports whether one was.
                val scrolled = scrollState.firstIndex() > 0 || scrollState.firstOffset() > 0
                if (scrolled) {
                    (payload as CoroutineScope).launch { scrollState.scrollToStart() }
                }
                return scrolled
            }
            21 -> {
                var position: SlotPosition? = null
                val composition = (argument as InspectedComposition).composition
                val table = composition.table
                val reader = table.openReader()
                var group = 0
                try {
                    // A linear scan over every group that checks the group's node first, then each
                    // of its slots. The payload is matched by identity, either directly or as a
                    // ValueWrapper's value.
                    search@ while (group < table.groupsSize) {
                        if (reader.isNode(group)) {
                            val node = reader.node(group)
                            if (node === payload || (node as? ValueWrapper)?.value === payload) {
                                // A null slot index records that the match was the group's node
                                // itself rather than one of its slots.
                                position = SlotPosition(null, group)
                                break
                            }
                        }
                        val groups = reader.groups
                        val slotStart = GroupMath.slotAnchor(groups, group)
                        val next = group + 1
                        // The group array holds five ints per group. The slot count is the next
                        // group's entry at offset 4 minus this group's anchor, or slotsSize minus
                        // the anchor for the last group; an anchor of 10 and a next entry of 14
                        // give 4 slots.
                        val slotCount = (if (next < reader.groupsSize) groups[next * 5 + 4] else reader.slotsSize) - slotStart
                        var slot = 0
                        while (slot < slotCount) {
                            val value = reader.slot(group, slot)
                            if (value === payload || (value as? ValueWrapper)?.value === payload) {
                                position = SlotPosition(slot, group)
                                // The labeled break leaves both loops at the first match.
                                break@search
                            }
                            slot++
                        }
                        group = next
                    }
                } finally {
                    reader.close()
                }
                // A found position yields its slot path followed by the composition's trailing
                // entries; no match yields an empty trace.
                val entries: List<Any?> = if (position != null) {
                    val foundGroup = position.group
                    val slotIndex = position.slotIndex
                    val pathReader = table.openReader()
                    val path = try {
                        SlotPaths.collect(pathReader, foundGroup, slotIndex)
                    } finally {
                        pathReader.close()
                    }
                    path + composition.trailingEntries()
                } else {
                    emptyList()
                }
                return SlotTrace(entries)
            }
            22 -> {
                // trySend does not suspend and its result is discarded, so a value the channel
                // cannot accept right now is dropped.
                val value = payload as Float
                (argument as Channel<Float>).trySend(value)
                return Unit
            }
            23 -> {
                val node = argument as OutlineBackgroundNode
                val shape = node.shape
                val scope = payload as ContentDrawingScope
                // The outline is rebuilt from the node's shape using the drawing size and layout
                // direction, and it is stored on the node.
                node.outline = shape.createOutline(scope.drawContext.size(), scope.layoutDirection, scope)
                return Unit
            }
            24 -> {
                val local = androidx.compose.ui.layout.u0_2.a
                // Reads the current value of that local as seen from the payload node.
                val value = NodeLocals.currentValueOf(payload as LocalReaderNode, local)
                (argument as kotlin.jvm.internal.E_2).c = value
                return Unit
            }
            25 -> return EntryKeys.of(Pair(argument as TypeRegistry.Entry, payload as kotlin.reflect.d_2))
            else -> {
                val content = (argument as ReadableValue<*>).value as ListContent
                // Same construction as kind 1, but for list content and list state.
                val state = payload as ListScrollState
                val nearestRange = state.position.nearestRange.value as IndexRange
                val keyIndexMap = RangeKeyIndexMap(nearestRange, content)
                return ListItemProvider(state, content, keyIndexMap)
            }
        }
    }
}
