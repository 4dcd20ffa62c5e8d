/*
 * DispatchingLambda is a single function object that runs one of many small, unrelated actions,
 * chosen by an integer kind fixed at construction and applied to a captured object. invoke
 * switches on kind, casts both the argument and the capture to the types that branch expects, and
 * returns a branch-specific result. Side-effect branches return NoResult.INSTANCE, predicates
 * return Booleans, and disposable-scope branches return EffectResult wrappers. Any kind outside 0
 * to 28 falls through to a string conversion that prints "(this Collection)" when the argument is
 * the captured collection itself.
 */
package app.animation.disappearing

import android.graphics.drawable.Drawable
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.compose.ui.platform.c1_2
import app.cache.DownloadEntry
import app.collection.CountMap
import app.collection.ItemSet
import app.contextmenu.ContextMenuDataNode
import app.contextmenu.ContextMenuNode
import app.detail.DetailViewModel
import app.draw.DrawingScope
import app.effects.DisposalClient
import app.events.EventData
import app.focus.FocusStatus
import app.functions.UnaryFunction
import app.graphics.Canvases
import app.handlers.EventSink
import app.home.HomeViewModel
import app.input.BoundedOffset
import app.input.HandleKind
import app.journal.JournalCache
import app.menu.MenuItems
import app.node.NodeLocals
import app.node.Traversable
import app.node.TraversalAction
import app.numbers.Rounding
import app.observe.ObservedState
import app.observe.ObserverRegistry
import app.pager.PageScroller
import app.pointer.PointerChange
import app.results.IndexedResult
import app.saveable.SaveRegistry
import app.saveable.SaveableHolder
import app.schedule.ui.ScheduleViewModel
import app.semantics.SemanticsScope
import app.text.Episode
import app.typeface.FaceRequest
import app.typeface.FaceResolver
import app.util.CompositionLoop
import app.util.DisposableScope
import app.util.LoopState
import app.animation.disappearing.SlotRecord
import app.vector.ItemVector
import com.velbevo.tvbox.data.local.WatchEntry
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.`DeserializedMemberScope$OptimizedImplementation$computeDescriptors$1$1`
import kotlinx.coroutines.CancellationException
import v4.NoResult

/**
 * Nothing checks at construction that kind and capture belong together; a mismatched pair fails
 * with ClassCastException only when invoke reaches that branch.
 */
class DispatchingLambda : UnaryFunction {
    @JvmField
    val kind: Int

    @JvmField
    val capture: Any?

    constructor(kind: Int, capture: Any?, ignored: Any?) {
        this.kind = kind
        this.capture = capture
    }

    /**
     * Same fields as the first constructor, but the arguments come in the reverse order, capture
     * first and kind second.
     */
    constructor(capture: Any?, kind: Int) {
        this.kind = kind
        this.capture = capture
    }

    override fun invoke(arg: Any?): Any? = when (kind) {
        0 -> {
            arg as DisposableScope
            // Kinds 0, 1 and 12 ignore the scope beyond the cast and wrap the capture in an
            // EffectResult tagged 0, 2 or 5 respectively.
            EffectResult(capture as DisposalTarget, 0)
        }

        1 -> {
            arg as DisposableScope
            EffectResult(capture as DisposalReceiver, 2)
        }

        2 -> {
            // A null registry means every value counts as saveable. Kind 26 applies the same rule
            // to the registry held by a SaveableHolder.
            val registry = capture as SaveRegistry?
            registry?.canSave(arg) ?: true
        }

        3 -> {
            val node = arg as Traversable
            // The prefetch state of each visited node is collected into the list held by the
            // captured reference, and the list is created on the first node. Returning
            // SkipSubtreeAndContinueTraversal keeps descendants of a matched node from being
            // visited.
            val prefetchState = (node as PrefetchStateNode).prefetchState
            @Suppress("UNCHECKED_CAST")
            val ref = capture as kotlin.jvm.internal.E_2<Any?>
            @Suppress("UNCHECKED_CAST")
            var list = ref.c as MutableList<Any?>?
            if (list != null) {
                list.add(prefetchState)
            } else {
                list = kotlin.collections.r_2.J(arrayOf<Any?>(prefetchState))
            }
            ref.c = list
            TraversalAction.SkipSubtreeAndContinueTraversal
        }

        4 -> {
            // The exception is not rethrown; it only sets the journal cache's error flag.
            arg as IOException
            (capture as JournalCache).hasErrors = true
            NoResult.INSTANCE
        }

        5 -> {
            val floatValue = arg as Float
            val scroller = capture as PageScroller
            val pageCount = scroller.state.pageCount()
            val state = scroller.state
            // The change is divided by the page count and rounded: 7.6 with 2 pages gives 3.8, so
            // the delta is 4 pages. A page count of 0 gives a delta of 0, and coercePage then
            // bounds the target before it is stored.
            val delta = Rounding.roundToInt(if (pageCount != 0) floatValue / state.pageCount() else 0.0f)
            val page = state.coercePage(state.currentPage() + delta)
            state.pageHolder.store(page)
            NoResult.INSTANCE
        }

        // Sets one semantics property to a value built from HandleKind.Cursor, the capture's
        // current result and a middle anchor.
        6 -> {
            (arg as SemanticsScope).set(
                androidx.compose.foundation.text.selection.T_2.c,
                androidx.compose.foundation.text.selection.S_2(
                    HandleKind.Cursor,
                    (capture as androidx.compose.foundation.text.selection.o_2).a(),
                    androidx.compose.foundation.text.selection.Q_2.Middle,
                    true
                )
            )
            NoResult.INSTANCE
        }

        7 -> {
            var scaleChange = arg as Float
            val bounded = capture as BoundedOffset
            val offset = bounded.offset
            // Example with a limit of 10: offset 8 plus change 5 gives 13, so the change is cut to
            // 2 and the offset ends at 10. Offset 8 plus change -12 gives -4, so the change
            // becomes -8 and the offset ends at 0.
            val target = offset.current() + scaleChange
            val limit = bounded.limit
            // Keep the resulting offset within [0, limit].
            if (target > limit.current()) {
                scaleChange = limit.current() - offset.current()
            } else if (target < 0.0f) {
                scaleChange = -offset.current()
            }
            offset.update(offset.current() + scaleChange)
            // Returns the applied change rather than the requested one, so the caller learns how
            // much was actually taken.
            scaleChange
        }

        8 -> {
            val scope = arg as DrawingScope
            val canvas = scope.drawContext().canvas()
            // The size packs width and height as float bit patterns in one long.
            val width = Float.fromBits((scope.size() shr 32).toInt()).toInt()
            // toInt truncates the fraction, so a width of 100.7 sets a bound of 100 pixels.
            val height = Float.fromBits((scope.size() and 0xffffffffL).toInt()).toInt()
            val drawable = capture as Drawable
            // The bounds are reset on every draw, so the drawable follows the current draw size.
            drawable.setBounds(0, 0, width, height)
            drawable.draw(Canvases.nativeCanvas(canvas))
            NoResult.INSTANCE
        }

        9 -> {
            val items = arg as MenuItems
            val node = capture as ContextMenuNode
            // Passes the menu items and a composition local read at this node to the node's onMenu
            // callback.
            node.onMenu.invoke(items, NodeLocals.readLocal(node, AndroidCompositionLocals_androidKt.b))
            NoResult.INSTANCE
        }

        10 -> {
            (arg as UnaryFunction).invoke(capture as MenuItems)
            NoResult.INSTANCE
        }

        11 -> {
            val node = arg as Traversable
            // Every visited node must be a ContextMenuDataNode, or the traversal throws. Its
            // menuLambda is handed to the captured DispatchingLambda, and true is returned.
            if (node !is ContextMenuDataNode) {
                throw IllegalStateException("TextContextMenuDataNode.TraverseKey key must only be attached to instances of TextContextMenuDataNode.")
            }
            val menuLambda = node.menuLambda
            (capture as DispatchingLambda).invoke(menuLambda)
            true
        }

        12 -> {
            arg as DisposableScope
            EffectResult(capture as DisposalClient, 5)
        }

        13 -> {
            val eventData = arg as EventData
            (capture as EventSink).accept(eventData)
            NoResult.INSTANCE
        }

        14 -> {
            val downloadEntry = arg as DownloadEntry
            val videoSlug = downloadEntry.videoSlug
            val downloadEntry2 = capture as DownloadEntry
            // Kinds 14 and 15 match entries by videoSlug and episodeSlug only, so entries that
            // differ in other fields still count as equal to the capture.
            videoSlug == downloadEntry2.videoSlug && downloadEntry.episodeSlug == downloadEntry2.episodeSlug
        }

        15 -> {
            val watchEntry = arg as WatchEntry
            val videoSlug = watchEntry.videoSlug
            val watchEntry2 = capture as WatchEntry
            videoSlug == watchEntry2.videoSlug && watchEntry.episodeSlug == watchEntry2.episodeSlug
        }

        16 -> {
            (capture as SlotRecord).put(arg)
            NoResult.INSTANCE
        }

        17 -> {
            val loop = capture as CompositionLoop
            val cause = arg as Throwable?
            val cancellationException = CancellationException("Recomposer effect job completed", cause)
            synchronized(loop.stateLock) {
                val job = loop.effectJob
                if (job != null) {
                    loop.state.value = LoopState.ShuttingDown
                    job.cancel(cancellationException)
                    loop.workContinuation = null
                    job.invokeOnCompletion(DispatchingHandler(11, loop, cause))
                } else {
                    loop.closeCause = cancellationException
                    loop.state.value = LoopState.ShutDown
                }
            }
            NoResult.INSTANCE
        }

        18 -> {
            if (arg is ObservedState) {
                // Only ObservedState arguments are notified with 4 before being added; all other
                // values are added as they are.
                arg.notifyRead(4)
            }
            (capture as ItemSet).add(arg)
            NoResult.INSTANCE
        }

        // The argument is ignored.
        19 -> (capture as `DeserializedMemberScope$OptimizedImplementation$computeDescriptors$1$1`).invoke()

        20 -> {
            val request = arg as FaceRequest
            val weight = request.weight
            // The request is rebuilt with its first field set to null while weight, style,
            // synthesis and cacheKey are kept, so resolution does not depend on that field.
            val plainRequest = FaceRequest(null, weight, request.style, request.synthesis, request.cacheKey)
            (capture as FaceResolver).resolve(plainRequest).value
        }

        21 -> {
            val episode = arg as Episode
            (capture as DetailViewModel).downloadEpisode(episode)
            NoResult.INSTANCE
        }

        22 -> {
            arg as androidx.compose.ui.layout.v0_2
            val vector = capture as ItemVector
            val content = vector.content
            val size = vector.size
            // Loops over indices below size, not over the whole content array.
            for (i in 0 until size) {
                (content[i] as androidx.compose.ui.layout.Z_2).m()
            }
            NoResult.INSTANCE
        }

        23 -> {
            val change = arg as PointerChange
            val position = change.position
            // The change is consumed only when the capture's check on its position returns true.
            if ((capture as androidx.compose.foundation.text.selection.n_2).a(position)) {
                change.consume()
            }
            NoResult.INSTANCE
        }

        24 -> {
            arg as DisposableScope
            val homeViewModel = capture as HomeViewModel
            // Compare-and-set loop: if another writer changes uiState in between, the copy is
            // rebuilt from the newer value, so only error is cleared and no other update is lost.
            do {
                val uiState = homeViewModel.uiState
                val old = uiState.value
            } while (!uiState.compareAndSet(old, old.copy(error = null)))
            IndexedResult(1)
        }

        25 -> {
            val weekday = arg as Int
            val scheduleViewModel = capture as ScheduleViewModel
            val state = scheduleViewModel.state
            // A reload happens only when the weekday changes or a load is still pending.
            if (weekday != state.value.selectedWeekday || state.value.isLoading) {
                val instance = Calendar.getInstance()
                // DAY_OF_WEEK runs from Sunday = 1, and Sunday is mapped to 7. On a Wednesday (4),
                // requesting 5 adds 5 - 3 = 2 days, which is Friday. On a Sunday, requesting 1
                // adds 1 - 7 = -6 days, back to Monday.
                val weekdayNow = instance.get(7)
                // Move to the requested weekday of the current week (Monday = 1).
                instance.add(6, weekday - (if (weekdayNow != 1) weekdayNow - 1 else 7))
                // Locale.US keeps the date digits ASCII whatever the device locale is.
                val format = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(instance.time)
                do {
                    val old = state.value
                } while (!state.compareAndSet(old, old.copy(selectedWeekday = weekday, today = format)))
                scheduleViewModel.loadSchedule(weekday, format)
            }
            NoResult.INSTANCE
        }

        26 -> {
            val registry = (capture as SaveableHolder).registry
            registry?.canSave(arg) ?: true
        }

        27 -> {
            val focusStatus = arg as FocusStatus
            // Nothing happens while focus is absent, or when the capture is null.
            if (focusStatus.hasFocus()) {
                val controller = capture as c1_2?
                controller?.a()
            }
            NoResult.INSTANCE
        }

        28 -> {
            val registry = capture as ObserverRegistry
            synchronized(registry.lock) {
                // Both currentScope and its scope must be non-null, or !! throws inside the lock.
                // The count map is created once per record and registered in scopeMap under that
                // scope before the argument is recorded.
                val record = registry.currentScope!!
                val scope = record.scope!!
                val token = record.token
                var counts = record.counts
                if (counts == null) {
                    counts = CountMap()
                    record.counts = counts
                    record.scopeMap.put(scope, counts)
                }
                record.record(arg, token, scope, counts)
            }
            NoResult.INSTANCE
        }

        else -> if (arg === capture as kotlin.collections.a_2<*>) "(this Collection)" else arg.toString()
    }
}
