/*
 * Collects flow values and handles each one by the branch that kind selects. Kind 0 passes
 * messages to the target and publishes a bit mask of its entries to the scope's object. Kind 1
 * keeps its own list of entries and launches a coroutine whenever the newest entry changes. Kind 2
 * reads the string stored under DownloadRepository.downloadsKey, parses it and emits the list to
 * the target collector. Other kinds either launch a coroutine or set a packed value directly.
 */
package app.input

import app.cache.DownloadRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import java.util.ArrayList

/**
 * Each branch casts target, scope and the emitted value to its own types, so a mismatched pairing
 * throws ClassCastException.
 */
class FlowEmitter(val kind: Int, val target: Any, val scope: Any) : FlowCollector<Any?> {
  override suspend fun emit(o1: Any?) {
    when (kind) {
      0 -> {
        val m = o1 as v.m_2
        val z = m is v.j_2
        val d1 = (target as l.D_2)
        // The j_2, e_2 and r_2 types go whole to d1.a, while the four others hand only their field
        // a to d1.j. Any other type changes nothing, but the mask is still rebuilt; for example,
        // one j_2 and one r_2 entry give 2 or 4 = 6.
        if (z|| m is v.e_2|| m is v.r_2) d1.a(m)
        else if (m is v.k_2) d1.j(m.a)
        else if (m is v.f_2) d1.j(m.a)
        else if (m is v.s_2) d1.j(m.a)
        else if (m is v.q_2) d1.j(m.a)
        // fold the active interactions into a bit mask
        val a2 = d1.a; var i1 = 0; for (i in 0 until d1.b) { val m0 = a2[i] as v.m_2; if (m0 is v.j_2) i1 = i1 or 2 else if (m0 is v.e_2) i1 = i1 or 1 else if (m0 is v.r_2) i1 = i1 or 4 }
        (scope as F.t0_2).b.k(i1)
      }
      1 -> {
        // The t_2 type bypasses the list and goes to u.T1 when u.L is set, otherwise to u.M.a.
        val m = o1 as v.m_2; val z=m is v.t_2; val u=target as S.u_2
        if (z) { if (u.L) u.T1(m as v.t_2) else u.M.a(m) } else {
        // The state object is created once and cached in u.I, so later emissions reuse its list;
        // N0.h_2.l(u) runs only on that first creation.
        var a = u.I; if (a == null) { val k = u.H; val z1 = u.E; a = I0.A_2(); a.a = z1; a.b = k; a.c = o.d_2.a(); a.d = ArrayList<v.m_2>(); N0.h_2.l(u); u.I = a }
        val coroutineScope = scope as CoroutineScope
        // The j_2, e_2 and b_2 types are appended, and k_2, f_2, c_2 and a_2 remove the entry held
        // in their field a. Any other type returns from emit before e is compared.
        with(a) { val list = d as ArrayList<v.m_2>; val z1=m is v.j_2; if (z1) list.add(m) else when(m) { is v.k_2 -> list.remove(m.a);is v.e_2 -> list.add(m);is v.f_2 -> list.remove(m.a);is v.b_2 -> list.add(m);is v.c_2 -> list.remove(m.a);is v.a_2 -> list.remove(m.a); else -> return }
          val m1 = list.lastOrNull()
          // The field e remembers the newest entry already acted on, so nothing launches while the
          // newest entry stays the same.
          if (e != m1) {
            // The target comes from the newest remaining entry, or 0 for other kinds.
            if (m1 != null) { val f_ = (b as () -> S.f_2).invoke(); val f = if (m1 is v.j_2) f_.c else if (m1 is v.e_2) f_.b else if (m1 is v.b_2) f_.a else 0f; val a2 = when (m1) { is v.j_2 -> S.s_2.a; is v.e_2 -> o.K0_2(45, 0, o.z_2.b);is v.b_2 -> o.K0_2(45, 0, o.z_2.b); else -> S.s_2.a }
              // The launch gets the chosen value f and spec a2. The e_2 and b_2 types use K0_2(45,
              // 0, …), and every other type uses S.s_2.a.
              coroutineScope.launch(block = S.z_2(this, f, a2, null) as suspend CoroutineScope.() -> Unit) }
            else { val a2 = when (e) { is v.j_2 -> S.s_2.a; is v.e_2 -> S.s_2.a; is v.b_2 -> o.K0_2(150, 0, o.z_2.b); else -> S.s_2.a }
              // When the list has emptied, the spec comes from the previous newest entry e. For
              // example, removing a lone b_2 launches with K0_2(150, 0, …).
              coroutineScope.launch(block = S.A_2(this, a2, null) as suspend CoroutineScope.() -> Unit) }
            // Updated only after launching, so the next emission compares against this entry.
            e=m1
          }
        } }
      }
      // The string may be null and is passed to parseItems as it is; the parsed list is emitted
      // downstream from inside this emit.
      2 -> { val s = (o1 as K1.b_2).c(DownloadRepository.downloadsKey) as String?; val list = DownloadRepository.parseItems(scope as DownloadRepository, s); (target as FlowCollector<Any?>).emit(list) }
      else -> { val a2 = (o1 as t0.b_2).a; val c = target as o.c_2; val cur = (c.d() as t0.b_2).a
        // animate only when both values differ from the NaN-packed sentinel and their low halves differ; otherwise set directly
        if (cur and 0x7FFFFFFF7FFFFFFFL != 0x7FC00000_7FC00000 && a2 and 0x7FFFFFFF7FFFFFFFL != 0x7FC00000_7FC00000 && Float.fromBits((cur and 0xFFFFFFFFL).toInt()) != Float.fromBits((a2 and 0xFFFFFFFFL).toInt())) (scope as CoroutineScope).launch(block = androidx.compose.foundation.text.selection.W_2(c, a2, null) as suspend CoroutineScope.() -> Unit) else o.Z_2.a(c.f, o.b_2(c, t0.b_2(a2), null)) }
    }
  }
}
