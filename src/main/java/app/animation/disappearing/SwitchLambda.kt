/*
 * Bundles twenty-nine numbered callbacks and a default into one function object. switchingField
 * chooses the branch, the two other fields carry its captured values, cast back to the types that
 * branch expects, and the invoke argument supplies per-call input. Branches cover completing a
 * ready signal, saveable registration, layout placement, selection drawing, highlight clipping,
 * text replacement, edit command logging, runner shutdown, focus reactions, video player views and
 * observers, schedule lookup, forwarding a Throwable to coroutine helpers, and transitions.
 * Several branches return dispose actions that hold the same captures. A capture of the wrong type
 * fails at its cast with ClassCastException.
 */
package app.animation.disappearing

import android.content.Context
import android.view.LayoutInflater

import androidx.activity.o_2
import androidx.compose.foundation.layout.k0_2
import androidx.compose.foundation.layout.m0_2
import androidx.compose.ui.layout.v0_2
import androidx.compose.ui.layout.w0_2
import androidx.lifecycle.v_2
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView

import collection.ObjectSet

import com.velbevo.tvbox.data.dto.ScheduleVideoEntry
import com.velbevo.tvbox.data.dto.VideoItem

import dialogs.CloseScope
import drawing.ContentCanvas
import drawing.DrawCalls
import editing.TextEditorNode
import effects.EmptyDisposeAction
import effects.ObserverDisposeAction
import focus.FocusStatus
import graphics.FillStyle
import graphics.LayerScope
import graphics.OutlinePath
import input.BackspaceCommand
import input.CommitTextCommand
import input.DeleteAllCommand
import input.EditCommand
import input.EditValue
import input.FinishComposingTextCommand
import input.RegionChangeCommand
import input.SelectionChangeCommand
import input.SetComposingTextCommand
import input.SurroundingDeleteCommand

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.android.HandlerContext
import kotlinx.coroutines.android.`HandlerContext$scheduleResumeAfterDelay$$inlined$Runnable$1`
import kotlinx.coroutines.future.FutureKt
import kotlinx.coroutines.launch

import motion.TransitionEntry
import motion.TransitionHolder
import motion.TransitionRunTask
import motion.TransitionRunner
import observers.EventObserverLambda
import placement.PlaceListLambda
import playback.PlayerObserverLambda
import richtext.CharRange
import richtext.LayoutResult
import richtext.RangePacking
import richtext.RichText
import runtime.ComposeRunner
import runtime.MutableValue
import runtime.ReadTracker
import runtime.RunState
import saveable.SaveableParent
import saveable.SaveableRegistry
import app.schedule.ui.ScheduleUiState
import scrolling.RevealTask
import textfield.ChildPlacements
import textfield.FieldState
import textfield.HighlightState
import textfield.PathShape
import textfield.PlacementLists
import units.OffsetBox
import viewport.RevealRequester

import java.util.concurrent.CancellationException
import java.util.concurrent.CompletableFuture

class SwitchLambda(
    @JvmField val switchingField: Int,
    @JvmField val switchingField2: Any?,
    @JvmField val switchingField3: Any?
) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(obj: Any?): Any? {
        // Values outside 0 to 28 reach the else branch, so an unexpected switchingField launches a
        // transition task instead of failing.
        return when (switchingField) {
            0 -> {
                // Disposes and clears the node's registration, then completes the signal's
                // deferred so every awaitReady caller resumes.
                val node = switchingField2 as ReadySignalNode
                val registration = node.registration
                if (registration != null) {
                    registration.dispose()
                }
                node.registration = null
                val signal = switchingField3 as ReadySignal
                val deferred = signal.deferred
                val unit = Unit
                if (deferred != null) {
                    deferred.complete(unit)
                }
                // Clearing the deferred makes the next awaitReady create a new one and ask an
                // attached node again, rather than returning at once.
                signal.deferred = null
                unit
            }
            1 -> {
                // Adds the key to the holder's live keys; the returned DisposeAction(0, holder,
                // key) carries the same pair.
                val holder = switchingField2 as SaveableHolder
                val key = switchingField3
                holder.liveKeys.add(key)
                DisposeAction(0, holder, key)
            }
            2 -> {
                // The invoke argument must be a Map; it is handed to SaveableHolder together with
                // the captured registry and parent.
                SaveableHolder(switchingField2 as SaveableRegistry, obj as Map<*, *>, switchingField3 as SaveableParent)
            }
            3 -> {
                val scope = obj as v0_2
                val placeAll = PlaceListLambda(0, switchingField3 as ArrayList<*>)
                // The scope's c is set to true only around the placement of the captured list and
                // back to false before the value read below.
                scope.c = true
                placeAll.invoke(scope)
                scope.c = false
                // Read only so that the value is observed.
                (switchingField2 as MutableValue<*>).value
                Unit
            }
            4 -> {
                val drawScope = obj as ContentCanvas
                drawScope.drawContent()
                val state = switchingField2 as FieldState
                // Content is drawn first so the fill lands on top. The fill happens only while
                // selection or cursor is shown, and either value that is not a Boolean throws at
                // the cast.
                if (state.showSelection.value as Boolean || state.showCursor.value as Boolean) {
                    DrawCalls.fill(drawScope, switchingField3 as FillStyle, 0L, 0L, 0.0f, null, 0, 126)
                }
                Unit
            }
            5 -> {
                val scope = obj as v0_2
                val provider = (switchingField3 as ChildPlacements).provider
                // A null list from collect places nothing. Each position lambda runs at placement
                // time, and a pair without one is placed at packed offset 0L.
                val list = PlacementLists.collect(switchingField2 as List<*>, provider)
                if (list != null) {
                    val size = list.size
                    for (index in 0 until size) {
                        val pair = list[index] as Pair<*, *>
                        val placeable = pair.first as w0_2
                        val position = pair.second as (() -> Any?)?
                        v0_2.q(scope, placeable, if (position != null) (position.invoke() as OffsetBox).packed else 0L)
                    }
                }
                Unit
            }
            6 -> {
                // Ignores the argument and wraps both captures in DisposeAction(1, ...).
                DisposeAction(1, switchingField2, switchingField3)
            }
            7 -> {
                val layerScope = obj as LayerScope
                // Clips the layer to the outline of the captured range only when the highlight's
                // text equals the current layout's input text. A mismatch, a null layout or a
                // range rejected by clampRange leaves the layer untouched.
                val highlight = switchingField2 as HighlightState
                val highlightText = highlight.text
                val layoutState = highlight.layoutResult
                val layout = layoutState.value as LayoutResult?
                val layoutText = layout?.input?.text
                var path: OutlinePath? = null
                if (highlightText == layoutText) {
                    val current = layoutState.value as LayoutResult?
                    if (current != null) {
                        val range = HighlightState.clampRange(switchingField3 as CharRange, current)
                        if (range != null) {
                            val start = range.start
                            val end = range.end
                            path = current.pathFor(start, end)
                            val startBounds = current.boundsOf(start)
                            // The range end is exclusive, so the last character is end - 1: start
                            // 3 and end 7 take bounds from characters 3 and 6.
                            val last = end - 1
                            val endBounds = current.boundsOf(last)
                            val paragraphs = current.paragraphs
                            // On a single line the path moves left by the smaller of the two left
                            // edges, so lefts 40 and 90 give 40; a range over several lines uses
                            // 0.
                            val left = if (paragraphs.lineOf(start) == paragraphs.lineOf(last)) {
                                Math.min(endBounds.left, startBounds.left)
                            } else {
                                0.0f
                            }
                            // Moves the path by the negated (left, top) packed into one offset.
                            path.translate(
                                ((left.toRawBits().toLong() shl 32) or (0xffffffffL and startBounds.top.toRawBits().toLong()))
                                    xor ((0x80000000L shl 32) or 0x80000000L)
                            )
                        }
                    }
                }
                var shape: PathShape? = null
                if (path != null) {
                    shape = PathShape(path)
                }
                // A shape exists only when a path was built, so clipping is switched on only in
                // that case.
                if (shape != null) {
                    layerScope.applyShape(shape)
                    layerScope.applyClip(true)
                }
                Unit
            }
            8 -> {
                val scope = obj as v0_2
                // Fixed pairs are placed at their stored packed offsets before deferred pairs
                // whose positions come from lambdas; a null list of either kind is skipped.
                val fixed = switchingField2 as ArrayList<*>?
                if (fixed != null) {
                    val size = fixed.size
                    for (index in 0 until size) {
                        val pair = fixed[index] as Pair<*, *>
                        v0_2.q(scope, pair.first as w0_2, (pair.second as OffsetBox).packed)
                    }
                }
                val deferredPlacements = switchingField3 as ArrayList<*>?
                if (deferredPlacements != null) {
                    val size = deferredPlacements.size
                    for (index in 0 until size) {
                        val pair = deferredPlacements[index] as Pair<*, *>
                        val placeable = pair.first as w0_2
                        val position = pair.second as (() -> Any?)?
                        v0_2.q(scope, placeable, if (position != null) (position.invoke() as OffsetBox).packed else 0L)
                    }
                }
                Unit
            }
            9 -> {
                val replacement = obj as RichText
                val editor = switchingField2 as TextEditorNode
                // Returns true when the text was applied, and false for a read-only or disabled
                // editor, which is left unchanged.
                var handled = true
                if (!editor.readOnly && editor.enabled) {
                    val session = editor.state.inputSession
                    if (session != null) {
                        // With an input session, any composition is finished before the commit,
                        // and the result goes both to the session and to onValueChange.
                        val commands = listOf<EditCommand>(FinishComposingTextCommand(), CommitTextCommand(replacement, 1))
                        val fieldState = editor.state
                        val newValue = fieldState.processor.apply(commands)
                        session.updateState(null, newValue)
                        fieldState.onValueChange.invoke(newValue)
                    } else {
                        // Without an input session the selection is replaced directly.
                        val value = editor.value
                        val text: CharSequence = value.text.plain
                        val selection = value.selection
                        // The selection packs start in the high 32 bits and end in the low 32, so
                        // start 2 and end 5 replace characters 2 to 4.
                        val start = (selection shr 32).toInt()
                        val end = (0xffffffffL and selection).toInt()
                        if (end < start) {
                            throw IndexOutOfBoundsException("End index ($end) is less than start index ($start).")
                        }
                        val replaced = StringBuilder().append(text, 0, start).append(replacement).append(text, end, text.length)
                            .toString()
                        val selectionStart = (editor.value.selection shr 32).toInt()
                        // The cursor collapses right after the inserted text: start 2 plus a
                        // 3-character replacement puts it at 5.
                        val cursor = replacement.plain.length + selectionStart
                        val newSelection = RangePacking.pack(cursor, cursor)
                        editor.state.onValueChange.invoke(EditValue(replaced, 4, newSelection))
                    }
                } else {
                    handled = false
                }
                handled
            }
            // Every object is recorded with the tracker, and the optional set receives it too when
            // present.
            10 -> {
                (switchingField2 as ReadTracker).record(obj)
                val set = switchingField3 as ObjectSet<Any?>?
                if (set != null) {
                    set.insert(obj)
                }
                Unit
            }
            11 -> {
                val runner = switchingField2 as ComposeRunner
                val cause = switchingField3 as Throwable?
                val error = obj as Throwable?
                synchronized(runner.stateLock) {
                    // Inside the runner's state lock, closeCause and the ShutDown state are set
                    // together.
                    var closeCause: Throwable? = null
                    // Only a captured cause becomes the close cause, with the argument attached as
                    // suppressed unless it is a CancellationException. With no cause, closeCause
                    // is null even when an error was passed.
                    if (cause != null) {
                        if (error != null) {
                            var suppressed: Throwable? = null
                            if (error !is CancellationException) {
                                suppressed = error
                            }
                            if (suppressed != null) {
                                cause.addSuppressed(suppressed)
                            }
                        }
                        closeCause = cause
                    }
                    runner.closeCause = closeCause
                    runner.stateFlow.value = RunState.ShutDown
                }
                Unit
            }
            12 -> {
                val state = obj as FocusStatus
                // The focus flag is stored on every change, but the captured callback runs only
                // while focus is held.
                val focused = state.hasFocus()
                (switchingField3 as MutableValue<Any?>).value = focused
                if (state.hasFocus()) {
                    (switchingField2 as () -> Any?).invoke()
                }
                Unit
            }
            13 -> {
                // Passes an EventObserverLambda over the second capture to owner.b().a and returns
                // DisposeAction(6, owner, observer) holding the same pair.
                val observer = EventObserverLambda(switchingField3, 1)
                val owner = switchingField2 as v_2
                owner.b().a(observer)
                DisposeAction(6, owner, observer)
            }
            14 -> {
                val scope = obj as v0_2
                val node = switchingField2 as k0_2
                // Chooses between two placement calls by the node's boolean F; both get D and E
                // converted through scope.f1.
                val placeRelatively = node.F
                val placeable = switchingField3 as w0_2
                if (placeRelatively) {
                    v0_2.w(scope, placeable, scope.f1(node.D), scope.f1(node.E))
                } else {
                    scope.n(placeable, scope.f1(node.D), scope.f1(node.E), 0.0f)
                }
                Unit
            }
            15 -> {
                val scope = obj as v0_2
                val node = switchingField2 as m0_2
                // Same placement as case 14, with the boolean taken from H of a different node
                // type.
                val placeRelatively = node.H
                val placeable = switchingField3 as w0_2
                if (placeRelatively) {
                    v0_2.w(scope, placeable, scope.f1(node.D), scope.f1(node.E))
                } else {
                    scope.n(placeable, scope.f1(node.D), scope.f1(node.E), 0.0f)
                }
                Unit
            }
            16 -> {
                // The first callback always runs. The scope then closes unless the optional
                // predicate returns false, and a missing predicate counts as true.
                val scope = obj as CloseScope
                (switchingField2 as () -> Any?).invoke()
                val shouldClose = switchingField3 as (() -> Any?)?
                if (if (shouldClose != null) shouldClose.invoke() as Boolean else true) {
                    scope.close()
                }
                Unit
            }
            17 -> {
                val command = obj as EditCommand
                // Builds one debug line per edit command, marked " > " for the captured command
                // and three spaces otherwise so lines align.
                val marker = if (switchingField2 === command) " > " else "   "
                val builder = StringBuilder().append(marker)
                val description: String
                // Commit and composing commands report only text length and cursor position, never
                // the text.
                if (command is CommitTextCommand) {
                    val details = StringBuilder("CommitTextCommand(text.length=")
                    details.append(command.text.plain.length)
                    details.append(", newCursorPosition=")
                    description = androidx.privacysandbox.ads.adservices.java.internal.a_2.m(details, command.newCursorPosition, ')')
                } else if (command !is SetComposingTextCommand) {
                    description = if (command is SelectionChangeCommand) {
                        command.toString()
                    } else if (command is BackspaceCommand) {
                        command.toString()
                    } else if (command is SurroundingDeleteCommand) {
                        command.toString()
                    } else if (command is RegionChangeCommand) {
                        command.toString()
                    } else if (command is FinishComposingTextCommand) {
                        "FinishComposingTextCommand()"
                    } else if (command is DeleteAllCommand) {
                        "DeleteAllCommand()"
                    } else {
                        // A command class without a simple name, such as an anonymous object, gets
                        // a placeholder.
                        val simpleName = command::class.simpleName
                        "Unknown EditCommand: " + (simpleName ?: "{anonymous EditCommand}")
                    }
                } else {
                    val details = StringBuilder("SetComposingTextCommand(text.length=")
                    details.append(command.text.plain.length)
                    details.append(", newCursorPosition=")
                    description = androidx.privacysandbox.ads.adservices.java.internal.a_2.m(details, command.newCursorPosition, ')')
                }
                builder.append(description).toString()
            }
            18 -> {
                // Calls the captured function with the second capture only while focus is held;
                // case 19 does the same.
                if ((obj as FocusStatus).hasFocus()) {
                    (switchingField2 as (Any?) -> Any?).invoke(switchingField3)
                }
                Unit
            }
            19 -> {
                if ((obj as FocusStatus).hasFocus()) {
                    (switchingField2 as (Any?) -> Any?).invoke(switchingField3)
                }
                Unit
            }
            20 -> {
                // When the first capture and its c are both non-null, a PlayerObserverLambda over
                // the player goes to c.a and DisposeAction(7, ...) is returned. Otherwise an
                // EmptyDisposeAction keeps the result non-null.
                val activity = switchingField2 as o_2?
                if (activity != null) {
                    val lifecycle = activity.c
                    if (lifecycle != null) {
                        val ref = kotlin.jvm.internal.A_2()
                        val observer = PlayerObserverLambda(2, ref, switchingField3 as ExoPlayer)
                        lifecycle.a(observer)
                        return DisposeAction(7, lifecycle, observer)
                    }
                }
                EmptyDisposeAction(2)
            }
            21 -> {
                val context = obj as Context
                // The inflated root must be a PlayerView, or the cast throws. The view gets the
                // captured player with controls hidden, is stored in the captured value and is
                // returned.
                val view = LayoutInflater.from(context).inflate(2131296284, null)
                val playerView = view as PlayerView
                playerView.setPlayer(switchingField2 as ExoPlayer)
                playerView.setUseController(false)
                playerView.setResizeMode(0)
                (switchingField3 as MutableValue<Any?>).value = playerView
                playerView
            }
            22 -> {
                val videoItem = obj as VideoItem
                var found: Any? = null
                // The first entry whose video id equals the argument's id wins. Entries without a
                // video are skipped, and null is stored when none matches.
                for (candidate in ((switchingField2 as MutableValue<*>).value as ScheduleUiState).entries) {
                    val video = (candidate as ScheduleVideoEntry).video
                    if (video != null && video.id == videoItem.id) {
                        found = candidate
                        break
                    }
                }
                val scheduleVideoEntry = found as ScheduleVideoEntry?
                (switchingField3 as MutableValue<Any?>).value = scheduleVideoEntry
                Unit
            }
            23 -> {
                // Only a focused state launches the RevealTask; losing focus does nothing.
                if ((obj as FocusStatus).hasFocus()) {
                    val task = RevealTask(switchingField3 as RevealRequester, null)
                    (switchingField2 as CoroutineScope).launch(block = task as suspend CoroutineScope.() -> Unit)
                }
                Unit
            }
            24 -> {
                // Forwards the argument Throwable with both captures to HandlerContext.p and
                // returns its result.
                HandlerContext.p(
                    switchingField2 as HandlerContext,
                    switchingField3 as `HandlerContext$scheduleResumeAfterDelay$$inlined$Runnable$1`,
                    obj as Throwable?
                )
            }
            25 -> {
                // Forwards the argument Throwable with the captured future and deferred to
                // FutureKt.b and returns its result.
                FutureKt.b(switchingField2 as CompletableFuture<Any?>, switchingField3 as Deferred<Any?>, obj as Throwable?)
            }
            26 -> {
                val player = switchingField3 as ExoPlayer
                // Like case 13, but the observer wraps the player and the returned
                // ObserverDisposeAction also keeps it.
                val observer = EventObserverLambda(player, 3)
                val owner = switchingField2 as v_2
                owner.b().a(observer)
                ObserverDisposeAction(owner, observer, player, 2)
            }
            27 -> {
                val context = obj as Context
                val view = LayoutInflater.from(context).inflate(2131296284, null)
                val playerView = view as PlayerView
                // Same view setup as case 21, except the view goes to a captured callback instead
                // of a stored value.
                playerView.setPlayer(switchingField2 as ExoPlayer)
                playerView.setUseController(false)
                playerView.setResizeMode(0)
                (switchingField3 as (Any?) -> Any?).invoke(playerView)
                playerView
            }
            28 -> {
                val holder = switchingField2 as TransitionHolder
                val registry = holder.registry
                val entry = switchingField3 as TransitionEntry
                // Registers the entry, then marks the holder registered; DisposeAction(10, holder,
                // entry) holds the same pair.
                registry.register(entry)
                holder.isRegistered.value = true
                DisposeAction(10, holder, entry)
            }
            else -> {
                // UNDISPATCHED runs the TransitionRunTask in the current thread until its first
                // suspension, before launch returns; the result is an EmptyDisposeAction.
                val start = CoroutineStart.UNDISPATCHED
                val task = TransitionRunTask(switchingField3 as TransitionRunner, null)
                (switchingField2 as CoroutineScope).launch(start = start, block = task as suspend CoroutineScope.() -> Unit)
                EmptyDisposeAction(3)
            }
        }
    }
}
