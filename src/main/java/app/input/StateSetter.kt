/*
 * Every kind casts its argument to one expected type, so passing the wrong type throws
 * ClassCastException. Most kinds store the argument or a value read from it, while kind 2 and the
 * fallback instead call the function held in the state. Each numbered kind returns Unit, and any
 * other kind returns the Float produced by that stored function.
 */
package app.input

import androidx.compose.runtime.MutableState
import app.tv.ui.ROW_SPACING
import androidx.compose.ui.layout.LayoutCoordinates
import com.velbevo.tvbox.data.dto.VideoItem
import com.velbevo.tvbox.data.local.WatchEntry
import com.velbevo.tvbox.data.local.WatchLaterEntry
import app.compose.state.CategoryFilters
import app.cache.DownloadEntry

// Writes the argument (or a value taken from it) into the state; kind selects the call site.
class StateSetter(val state: MutableState<Any?>, val kind: Int) : Function1<Any?, Any?> {
 override fun invoke(p1: Any?): Any? {
  val e=state
  return when (kind) {
    0 -> { val list = p1 as List<*>?; e?.value = list; Unit }
    // Stores p.b when p.c is true, otherwise p.a.
    1 -> { val p = p1 as R.p_2; e.value = if (p.c) p.b else p.a; Unit }
    // Leaves the state unchanged and calls the function it holds with the argument.
    2 -> { val b=p1 as t0.b_2; (e.value as (Any?) -> Any?).invoke(b); Unit }
    3 -> { e.value = p1 as LayoutCoordinates?; Unit }
    4 -> { e.value = p1 as LayoutCoordinates?; Unit }
    5 -> { e.value = p1 as LayoutCoordinates?; Unit }
    6 -> { val h=p1 as s0.H_2; e.value = h.a() }
    7 -> { val h=p1 as s0.H_2; e.value = h.a() }
    8 -> { val h=p1 as s0.H_2; e.value = h.b() }
    9 -> { val h=p1 as s0.H_2; e.value = h.b() }
    // Writes false only when h.b() is true, otherwise the state keeps its value.
    10 -> { val h=p1 as s0.H_2; if (h.b()) { ROW_SPACING; e.value = false }; Unit }
    11 -> { val item = p1 as VideoItem; e.value = item }
    12 -> { val item = p1 as VideoItem; e.value = item }
    // Kinds 13 and 14 clear the state to null only when h.a() is true.
    13 -> { val h=p1 as s0.H_2; if (h.a()) e.value = null; Unit }
    14 -> { val h=p1 as s0.H_2; if (h.a()) e.value = null; Unit }
    // For example, videoSlug "show" and episodeSlug "ep1" store "show-ep1".
    15 -> { val g=p1 as DownloadEntry; e.value = "${g.videoSlug}-${g.episodeSlug}" }
    16 -> { val item = p1 as VideoItem; e.value = item }
    // Kinds 17 and 18 store only the slug, not the whole entry.
    17 -> { val entry = p1 as WatchLaterEntry; e.value = entry.videoSlug }
    18 -> { val entry = p1 as WatchEntry; e.value = entry.videoSlug }
    19 -> { val item = p1 as VideoItem; CategoryFilters.sortOptions; e.value = item }
    20 -> { val item = p1 as VideoItem; e.value = item }
    21 -> { val h=p1 as s0.H_2; e.value = h.b() }
    22 -> { val h=p1 as s0.H_2; e.value = h.b() }
    23 -> { val h=p1 as s0.H_2; e.value = h.b() }
    24 -> { val h=p1 as s0.H_2; e.value = h.a() }
    25 -> { val item = p1 as VideoItem; e.value = item }
    else -> { val f1 = p1 as Float; ((e.value as (Any?) -> Any?).invoke(f1) as Number).toFloat() }
  }
 }
}
