/*
 * Routes one argument to a per-kind action against a single receiver. The actions are key input
 * for a text field, starting playback, registering a listener, writing fields of several view
 * models' UI state flows, and a focus change on a player fragment. Both the argument and the
 * receiver are cast at call time, so a kind paired with the wrong receiver type throws a
 * ClassCastException. State writes go through a compare-and-set retry loop or
 * MutableStateFlow.update, both of which re-read and retry when another writer changes the value
 * in between. Any kind not listed, including 4 to 6, falls into the final branch.
 */
package app.input

import android.view.KeyCharacterMap
import androidx.compose.foundation.text.selection.TextFieldPreparedSelection
import androidx.lifecycle.viewModelScope
import app.compose.state.VideoListViewModel
import app.detail.DetailViewModel
import app.geometry.TimeStamp
import app.home.HomeViewModel
import app.interaction.CounterEvent
import app.key.FocusGroupModifiers
import app.key.KeyEventWrapper
import app.listener.ListenerHolder
import app.movie.detail.PersonListViewModel
import app.node.ScreenStateHolder
import app.playback.PlaybackState
import app.player.PlaybackCallback
import app.player.PlayerViewModel
import app.player.ui.PlayerFragment
import app.range.Clamp
import app.search.SearchViewModel
import app.taxonomy.browse.TaxonomyBrowseViewModel
import app.text.CommitText
import app.util.FocusSearchCompat
import com.velbevo.tvbox.data.dto.Taxonomy
import com.velbevo.tvbox.data.dto.VideoItem
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.update

// One callable reference per kind; the receiver is the bound target of that reference.
class DispatchAction(
    val kind: Int,
    private val receiver: Any,
) : Function1<Any?, Any?> {
    /**
     * Returns a Boolean for kind 0, telling whether the key event was consumed, and Unit for every
     * other kind.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val event = (p1 as KeyEventWrapper).nativeKeyEvent
                val handler = receiver as KeyHandler
                var intercept = false
                // A character is picked only for action 0 events whose Unicode character is not an
                // ISO control character; anything else leaves picked null and falls through to the
                // command mapping below.
                val picked = if (event.action == 0 && !Character.isISOControl(event.unicodeChar)) {
                    val combiner = handler.deadKeyCombiner
                    val cp = event.unicodeChar
                    // When the high bit is set, the accent is stored without that bit and nothing
                    // is committed, so this same event still goes on to the command mapping with
                    // picked null.
                    if ((cp and 0x80000000.toInt()) != 0) {
                        // Combining accent: keep it for the next key
                        combiner.deadKeyCode = cp and 0x7fffffff.toInt()
                        null
                    } else {
                        val combining = combiner.deadKeyCode
                        if (combining != null) {
                            combiner.deadKeyCode = null
                            // A stored accent is used once and cleared. getDeadChar returns 0 when
                            // accent and character do not combine, in which case the plain
                            // character is committed and the accent is dropped.
                            KeyCharacterMap.getDeadChar(combining, cp).let { if (it == 0) cp else it }
                        } else {
                            cp
                        }
                    }
                } else {
                    null
                }
                val selectionState = handler.preparedSelectionState
                val editable = handler.editable
                // A picked character is committed only on an editable field, after which cachedX
                // is reset; on a read-only field the event is reported as not consumed.
                if (picked != null) {
                    if (editable) {
                        handler.applyCommands(FocusSearchCompat.listOf(CommitText(StringBuilder().appendCodePoint(picked).toString(), 1)))
                        selectionState.cachedX = null
                        intercept = true
                    } else {
                        intercept = false
                    }
                } else if (FocusGroupModifiers.sameType(FocusGroupModifiers.typeOf(event), 2)) {
                    val item = handler.keyMapping.map(event)
                    if (item != null && (!item.editsText || editable)) {
                        // The flag starts true and is handed to the lambda; its value after the
                        // lambda runs becomes the result, so whatever the lambda does to it
                        // decides whether the event counts as consumed.
                        val ref = Ref.BooleanRef()
                        ref.element = true
                        val lambda = SelectionLambda(item, handler, ref, 4)
                        val scrollView = handler.state.layoutResult
                        val composition = handler.value
                        val recomposer = handler.offsetMapping
                        // The command runs against a prepared selection built from the current
                        // value, offset mapping, layout result and shared selection state, not
                        // against the value directly.
                        val context = TextFieldPreparedSelection(composition, recomposer, scrollView, selectionState)
                        lambda.invoke(context)
                        // onValueChange is called only when the selection or the text differs from
                        // the current value, so a command that changes nothing produces no change
                        // callback.
                        if (!Clamp.isEqual(context.selection, composition.selection) || context.annotatedString != composition.annotatedString) {
                            val nf = context.selection
                            val newState = composition.copy(context.annotatedString, nf)
                            val onChange = handler.onValueChange
                            onChange.invoke(newState)
                        }
                        val prev = handler.undoManager
                        // When an undo manager is present, forceNextSnapshot is set after every
                        // mapped command, whether or not the value changed.
                        if (prev != null) {
                            prev.forceNextSnapshot = true
                        }
                        intercept = ref.element
                    }
                }
                return intercept
            }
            1 -> {
                val index = (p1 as TimeStamp).packedValue
                val playerViewModel = receiver as PlayerViewModel
                // Playback starts only when the view model holds a PlaybackState; without one this
                // kind does nothing. launch returns at once, so startPlayback runs after invoke
                // has returned.
                val state = ScreenStateHolder.read(playerViewModel, PlaybackState.key)
                if (state != null) {
                    val callback = PlaybackCallback(playerViewModel, index)
                    playerViewModel.coroutineScope.launch {
                        playerViewModel.startPlayback(index, state, callback)
                    }
                }
                return Unit
            }
            2 -> {
                // Each call appends the listener to the holder's collection; the cast accepts any
                // Function1 without checking its parameter types.
                val listener = p1 as Function1<*, *>
                val holder = receiver as ListenerHolder
                holder.listeners.add(listener)
                return Unit
            }
            3 -> {
                val msg = p1 as String
                val detailViewModel = receiver as DetailViewModel
                run {
                    val update = detailViewModel.uiState
                    // If another writer changes uiState between the read and compareAndSet, the
                    // loop reads again and retries, so only message is replaced and no concurrent
                    // update is lost.
                    while (true) {
                        val prev = update.value
                        val it = prev
                        if (update.compareAndSet(prev, it.copy(message = msg))) {
                            break
                        }
                    }
                }
                return Unit
            }
            7 -> {
                val category = p1 as String
                val videoListViewModel = receiver as VideoListViewModel
                val update = videoListViewModel.uiState
                val prev = update.value
                // Only a different category resets paging to 1 and reloads; passing the current
                // value again is a no-op. For example, picking the same new category twice in a
                // row reloads only on the first pick.
                if (category != prev.categories) {
                    update.update { it.copy(page = 1, categories = category) }
                    videoListViewModel.reload()
                }
                return Unit
            }
            8 -> {
                val country = p1 as String
                val videoListViewModel = receiver as VideoListViewModel
                val update = videoListViewModel.uiState
                val prev = update.value
                if (country != prev.countries) {
                    update.update { it.copy(page = 1, countries = country) }
                    videoListViewModel.reload()
                }
                return Unit
            }
            9 -> {
                val it = p1 as Taxonomy?
                val videoListViewModel = receiver as VideoListViewModel
                // A null Taxonomy yields a null slug, which clears this filter when one was set
                // and does nothing when it was already null.
                val nextKinds = it?.slug
                val update = videoListViewModel.uiState
                val prev = update.value
                if (nextKinds != prev.kinds) {
                    update.update { it.copy(page = 1, kinds = nextKinds) }
                    videoListViewModel.reload()
                }
                return Unit
            }
            10 -> {
                val it = p1 as Taxonomy?
                val videoListViewModel = receiver as VideoListViewModel
                val nextCountries = it?.slug
                val update = videoListViewModel.uiState
                val prev = update.value
                // Unlike kind 8, which writes countries, this kind compares and writes
                // yearCountries.
                if (nextCountries != prev.yearCountries) {
                    update.update { it.copy(page = 1, yearCountries = nextCountries) }
                    videoListViewModel.reload()
                }
                return Unit
            }
            11 -> {
                val p = p1 as Taxonomy?
                val videoListViewModel = receiver as VideoListViewModel
                val period = p?.slug
                val update = videoListViewModel.uiState
                val prev = update.value
                // An unchanged period slug skips both the page reset and the reload, just as in
                // the other filter kinds.
                if (period != prev.selectedHotPeriod) {
                    update.update { it.copy(page = 1, selectedHotPeriod = period) }
                    videoListViewModel.reload()
                }
                return Unit
            }
            12 -> {
                val input = p1 as String
                val personListViewModel = receiver as PersonListViewModel
                run {
                    val update = personListViewModel.uiState
                    while (true) {
                        val prev = update.value
                        val it = prev
                        if (update.compareAndSet(prev, it.copy(searchInput = input))) {
                            break
                        }
                    }
                }
                // The input is stored first, then the previous search job is cancelled before a
                // new one is launched, so only the search started by the latest input keeps
                // running.
                personListViewModel.searchJob?.cancel()
                personListViewModel.searchJob = personListViewModel.viewModelScope.launch {
                    personListViewModel.search()
                }
                return Unit
            }
            13 -> {
                val loadId = p1 as String
                val searchViewModel = receiver as SearchViewModel
                run {
                    val update = searchViewModel.uiState
                    while (true) {
                        val prev = update.value
                        val it = prev
                        // The error is cleared in the same state write that stores the new query.
                        if (update.compareAndSet(prev, it.copy(query = loadId, error = null))) {
                            break
                        }
                    }
                }
                // Any running search is cancelled, and this kind launches no new one.
                searchViewModel.searchJob?.cancel()
                val update = searchViewModel.uiState
                // Results and paging are reset only when both the new query and the last submitted
                // query are blank. For example, clearing the box after a search was submitted
                // keeps that search's results.
                if (loadId.isBlank() && update.value.submittedQuery.isBlank()) {
                    update.update {
                        it.copy(
                            isLoading = false,
                            isLoadingMore = false,
                            results = emptyList(),
                            page = 1,
                            totalPages = 1,
                            endReached = false,
                        )
                    }
                }
                return Unit
            }
            14 -> {
                val it = p1 as Taxonomy?
                val taxonomyBrowseViewModel = receiver as TaxonomyBrowseViewModel
                val newSlug = it?.slug
                val update = taxonomyBrowseViewModel.uiState
                // An unchanged country slug returns early, so neither a state write nor a load
                // happens.
                if (newSlug == update.value.selectedCountrySlug) {
                    return Unit
                }
                run {
                    val update = taxonomyBrowseViewModel.uiState
                    while (true) {
                        val prev = update.value
                        val it = prev
                        if (update.compareAndSet(prev, it.copy(page = 1, selectedCountrySlug = newSlug))) {
                            break
                        }
                    }
                }
                val updateAfter = taxonomyBrowseViewModel.uiState
                // uiState is read again after the write, so the check sees the new slug; items
                // load only when a selection exists.
                if (updateAfter.value.selected != null) {
                    taxonomyBrowseViewModel.viewModelScope.launch {
                        taxonomyBrowseViewModel.loadItems()
                    }
                }
                return Unit
            }
            else -> {
                // A true value only calls onFocused; false releases every tracked press before
                // calling onFocusLost.
                val inPip = p1 as Boolean
                val fragment = receiver as PlayerFragment
                if (inPip) {
                    fragment.onFocused()
                } else {
                    val playerView = fragment.interactionSource
                    val adapters = fragment.keyPresses
                    if (playerView != null) {
                        // When interactionSource is non-null, one coroutine per tracked press plus
                        // one for currentPress emits CloseB, and a non-zero-kind CounterCollector
                        // receiving these lowers its first count once per event. Each coroutine
                        // reads interactionSource again when it runs and skips the emit if it has
                        // become null.
                        adapters.forEachValue { adapter ->
                            fragment.coroutineScope.launch {
                                fragment.interactionSource?.emit(CounterEvent.CloseB(adapter))
                            }
                        }
                        val playerAdapter = fragment.currentPress
                        if (playerAdapter != null) {
                            fragment.coroutineScope.launch {
                                fragment.interactionSource?.emit(CounterEvent.CloseB(playerAdapter))
                            }
                        }
                    }
                    // The map and currentPress are cleared whether or not interactionSource was
                    // null. The launched coroutines already captured their adapters, so clearing
                    // here does not change what they emit.
                    adapters.clear()
                    fragment.currentPress = null
                    fragment.onFocusLost()
                }
                return Unit
            }
        }
    }
}
