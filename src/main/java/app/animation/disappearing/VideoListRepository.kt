/*
 * Packs many unrelated helpers into one class. The constructor that fills the three untyped slots
 * gives them their meaning and records a kind number. Depending on kind, an instance keeps
 * per-thread values behind an atomic map, maps logical RecyclerView child indexes around hidden
 * children, forwards selection changes to the input method manager, exposes draw-scope fields,
 * caches the platform locale list, routes node events to three holders, tracks whether observed
 * state changed along a parent chain, or exposes regex match results. Methods cast the slots
 * directly, so a method called on the wrong kind fails with a cast exception. Only clone and
 * toString branch on kind.
 */
package app.animation.disappearing

import X.e2_2
import X.n1_2
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.LocaleList
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiClient
import app.network.AppContextHolder
import app.remote.taxonomyFilter
import com.velbevo.tvbox.data.api.SiteApiService
import com.velbevo.tvbox.data.dto.HomeTaxonomyRowBasic
import com.velbevo.tvbox.data.dto.VideoItem
import com.velbevo.tvbox.data.dto.VideoListResponse
import com.velbevo.tvbox.data.dto.VideoPage
import com.velbevo.tvbox.data.dto.videosForLang
import java.util.Arrays
import java.util.Locale
import java.util.UUID
import java.util.WeakHashMap
import java.util.concurrent.atomic.AtomicReference
import java.util.regex.Matcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Multi-purpose holder: [kind] selects which role the instance plays and what
 * [first], [second] and [third] hold.
 */
@Suppress("UNCHECKED_CAST")
class VideoListRepository : androidx.compose.foundation.gestures.snapping.n_2, b1.n_2, d1.c_2, kotlin.text.h_2,
    w0.d_2 {

    /**
     * Fixed at construction. Methods other than clone and toString never read it and simply assume
     * the slots hold the types they cast to.
     */
    @JvmField
    val kind: Int

    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    /**
     * For kind 15 this stays null until groupValues first builds and stores the group list here.
     */
    @JvmField
    var third: Any? = null

    /**
     * Stores the arguments as given. Nothing checks that the slot contents match what the methods
     * for that kind will cast them to.
     */
    constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    constructor(session: n1_2) {
        kind = 4
        first = g0.a_2(0)
        second = P1.b_2(2)
        // Created last, after the other slots are set, and handed both this instance and the
        // session.
        third = StateHolderCallback(8, this, session)
    }

    /**
     * Kind 7 layout: first is the RecyclerView callback, second receives each attach position with
     * its hidden flag and is queried by getOffset, and third lists the currently hidden views.
     */
    constructor(callback: androidx.recyclerview.widget.I_2) {
        kind = 7
        first = callback
        second = androidx.recyclerview.widget.e_2(0)
        third = ArrayList<View>()
    }

    /**
     * Data, action and type are read once here. Later changes to the Intent are not reflected in
     * this instance.
     */
    constructor(intent: Intent) {
        kind = 2
        val data = intent.data
        val action = intent.action
        val type = intent.type
        first = data
        second = action
        third = type
    }

    constructor(view: View) {
        kind = 8
        first = view
        // NONE mode skips synchronization. The InputMethodManager is fetched from the view's
        // context on the first updateSelection call and then reused.
        second = lazy(LazyThreadSafetyMode.NONE) {
            (first as View).context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        }
        third = O3.d_2(view)
    }

    /**
     * Kind 17 keeps the draw scope in third, which the canvas, density, layoutDirection and size
     * properties read through. second stays null until graphicsLayer is assigned.
     */
    constructor(drawScope: w0.b_2) {
        kind = 17
        third = drawScope
        first = b1.G_2(this, 21)
    }

    constructor(className: String) {
        kind = 10
        second = P.u_2(27, false)
        // second and third start as the same object. toString walks the chain that starts after
        // second.
        third = second
        first = className
    }

    constructor(state: e2_2, parent: VideoListRepository?) {
        kind = 12
        first = state
        third = parent
        // Captures the state's value now. hasChanged later compares the live value against this
        // snapshot by identity.
        second = state.value
    }

    /**
     * Any kind not matched below, such as 4 or 7 passed here, gets a fresh l.I_2 map in first and
     * null elsewhere.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            1 -> {
                first = O3.d_2(11)
                second = O3.d_2(11)
                third = O3.d_2(11)
            }
            3 -> {
                // Snapshots the current language, API service and site. Later reassignments in
                // AppContextHolder or ApiClient are not seen by this instance.
                first = AppContextHolder.lang
                second = ApiClient.siteApi
                third = AppContextHolder.site
            }
            // Kind 9 leaves every slot null; clone builds one of these and then fills it.
            9 -> Unit
            // third serves only as the lock in currentLocales. first and second start null, so the
            // first call always builds the list.
            11 -> third = androidx.emoji2.text.x_2(9)
            13 -> {
                // WeakHashMap entries disappear once their keys are garbage-collected.
                first = WeakHashMap<Any, Any>()
                second = WeakHashMap<Any, Any>()
                third = WeakHashMap<Any, Any>()
            }
            14 -> {
                // second is a plain lock object used by set. The AtomicReference holds the
                // per-thread map that get reads without locking.
                first = AtomicReference(g0.f_2.c)
                second = Any()
            }
            16 -> {
                // A fresh random UUID per instance, so its value differs between instances.
                val boundary = UUID.randomUUID().toString()
                first = Z2.p_2.n(boundary)
                second = m5.E_2.e
                third = ArrayList<Any>()
            }
            else -> first = l.I_2<Any, Any>()
        }
    }

    constructor(matcher: Matcher, input: String) {
        kind = 15
        first = matcher
        second = input
    }

    /**
     * Threads whose id equals g0.v_2.a write straight into third without locking. Any other thread
     * updates the shared map under the lock on second.
     */
    fun set(value: Any?) {
        val threadId = g0.f_2.b()
        if (threadId == g0.v_2.a) {
            third = value
        } else {
            synchronized(second as Any) {
                // Reading and replacing the reference inside one lock keeps two threads that add
                // new entries at the same time from dropping each other's map.
                val threadMap = (first as AtomicReference<g0.u_2>).get()
                val index = threadMap.a(threadId)
                if (index >= 0) {
                    // A thread already present gets its slot in the array c overwritten in place,
                    // and the reference is not swapped.
                    threadMap.c[index] = value
                    return
                }
                (first as AtomicReference<g0.u_2>).set(threadMap.b(threadId, value))
            }
        }
    }

    /**
     * This property and the next three are valid when third is a w0.b_2, as the kind 17
     * constructor sets it. Writes go into that object's c fields, so they change the draw scope
     * itself.
     */
    var canvas: u0.q_2
        get() = (third as w0.b_2).c.c
        set(value) {
            (third as w0.b_2).c.c = value
        }

    var density: j1.c_2
        get() = (third as w0.b_2).c.a
        set(value) {
            (third as w0.b_2).c.a = value
        }

    var graphicsLayer: x0.b_2?
        get() = second as x0.b_2?
        set(value) {
            second = value
        }

    var layoutDirection: j1.p_2
        get() = (third as w0.b_2).c.b
        set(value) {
            (third as w0.b_2).c.b = value
        }

    var size: Long
        get() = (third as w0.b_2).c.d
        set(value) {
            (third as w0.b_2).c.d = value
        }

    fun unhideViewInternal(view: View) {
        // remove returns false for a view that was never hidden, so the callback is only invoked
        // for views actually taken off the hidden list.
        if ((third as ArrayList<View>).remove(view)) {
            (first as androidx.recyclerview.widget.I_2).g(view)
        }
    }

    fun updateSelection(selectionStart: Int, selectionEnd: Int, compositionStart: Int, compositionEnd: Int) {
        (second as Lazy<InputMethodManager>).value
            .updateSelection(first as View, selectionStart, selectionEnd, compositionStart, compositionEnd)
    }

    /**
     * Passes the node to p on two or one of the holders, chosen by event ordinal. For example,
     * ordinal 2 with node.x null goes to first only, and with node.x set goes to third only.
     */
    fun onNodeEvent(node: N0.P_2, event: N0.C_2) {
        val firstSet = first as O3.d_2
        val thirdSet = third as O3.d_2
        when (event.ordinal) {
            0 -> {
                firstSet.p(node)
                thirdSet.p(node)
            }
            1 -> {
                val secondSet = second as O3.d_2
                secondSet.p(node)
                thirdSet.p(node)
            }
            2 -> {
                if (node.x != null) {
                    thirdSet.p(node)
                } else {
                    firstSet.p(node)
                }
            }
            3 -> {
                val secondSet = second as O3.d_2
                if (node.x != null) {
                    thirdSet.p(node)
                } else {
                    secondSet.p(node)
                }
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Only kind 9 can be cloned; every other kind throws. Each entry in third is cloned
     * separately, so the copy's list shares no entries with this one.
     */
    @Throws(CloneNotSupportedException::class)
    fun clone(): Any {
        when (kind) {
            9 -> {
                val base = (first as com.google.android.gms.internal.measurement.c_2).clone()
                    as com.google.android.gms.internal.measurement.c_2
                val copy = VideoListRepository(9)
                copy.first = base
                copy.second = base.clone() as com.google.android.gms.internal.measurement.c_2
                copy.third = ArrayList<com.google.android.gms.internal.measurement.c_2>()
                for (entry in third as ArrayList<com.google.android.gms.internal.measurement.c_2>) {
                    (copy.third as ArrayList<com.google.android.gms.internal.measurement.c_2>)
                        .add(entry.clone() as com.google.android.gms.internal.measurement.c_2)
                }
                return copy
            }
            else -> throw CloneNotSupportedException()
        }
    }

    fun attachViewToParent(child: View, index: Int, layoutParams: ViewGroup.LayoutParams?, hidden: Boolean) {
        val callback = first as androidx.recyclerview.widget.I_2
        val recyclerView = callback.a
        // A negative index means append. The raw childCount, hidden children included, is used as
        // the position.
        val offset = if (index < 0) recyclerView.childCount else getOffset(index)
        (second as androidx.recyclerview.widget.e_2).g(offset, hidden)
        // The hidden flag is recorded at the offset before the view is attached, and a hidden view
        // is also added to the hidden list.
        if (hidden) {
            (third as ArrayList<View>).add(child)
            val holder = RecyclerView.G(child)
            holder?.onEnteredHiddenState(callback.a)
        }
        val holder = RecyclerView.G(child)
        if (holder != null) {
            // Only a child that is temporarily detached or ignored may be attached. Anything else
            // throws before the RecyclerView is touched.
            if (!holder.isTmpDetached() && !holder.shouldIgnore()) {
                throw IllegalArgumentException(
                    androidx.privacysandbox.ads.adservices.java.internal.a_2.i(
                        recyclerView,
                        StringBuilder("Called attach on a child which is not detached: ").append(holder)
                    )
                )
            }
            holder.clearTmpDetachFlag()
        }
        RecyclerView.a(recyclerView, child, offset, layoutParams)
    }

    /**
     * True only when node.x is non-null and the node is contained in first's or second's set.
     * Third is not consulted.
     */
    fun isTracked(node: N0.P_2): Boolean {
        val detached = node.x == null
        val contained = ((first as O3.d_2).e as N0.S0_2).contains(node) ||
            ((second as O3.d_2).e as N0.S0_2).contains(node)
        return !detached && contained
    }

    fun get(): Any? {
        val threadId = g0.f_2.b()
        return if (threadId == g0.v_2.a) {
            third
        } else {
            val threadMap = (first as AtomicReference<g0.u_2>).get()
            val index = threadMap.a(threadId)
            // A thread that never called set gets null.
            if (index >= 0) threadMap.c[index] else null
        }
    }

    fun getChildAt(index: Int): View? {
        // An out-of-range index gives offset -1, for which ViewGroup.getChildAt returns null.
        val offset = getOffset(index)
        return (first as androidx.recyclerview.widget.I_2).a.getChildAt(offset)
    }

    fun getChildCount(): Int {
        // Hidden views are subtracted. For example, 5 RecyclerView children with 2 hidden report
        // 3.
        return (first as androidx.recyclerview.widget.I_2).a.childCount - (third as ArrayList<View>).size
    }

    fun currentLocales(): d1.b_2 {
        val platformLocales = LocaleList.getDefault()
        val cached: d1.b_2?
        synchronized(third as androidx.emoji2.text.x_2) {
            cached = second as d1.b_2?
            // Rebuild only when the platform hands out a different list instance
            if (cached == null || platformLocales !== first as LocaleList?) {
                val size = platformLocales.size()
                val locales = ArrayList<d1.a_2>(size)
                for (i in 0 until size) {
                    locales.add(d1.a_2(platformLocales.get(i)))
                }
                val result = d1.b_2(locales)
                first = platformLocales
                second = result
                // Returning inside synchronized releases the lock. The cached path returns the
                // value read under the lock.
                return result
            }
        }
        return cached
    }

    val groupValues: List<String>
        get() {
            if (third == null) {
                // Built on first access and stored in third, so later reads reuse the same list.
                third = kotlin.collections.K_2(this)
            }
            return third as List<String>
        }

    /** Maps a logical child index to the RecyclerView child index, skipping hidden children. */
    fun getOffset(index: Int): Int {
        if (index < 0) {
            return -1
        }
        val childCount = (first as androidx.recyclerview.widget.I_2).a.childCount
        var offset = index
        // Starting at offset equal to index, each pass jumps ahead by how far offset minus
        // d(offset) falls short of index. For example, index 2 with d(2)=1 gives diff 1 and offset
        // 3; if d(3)=1, diff is 0, and then offsets where f is true are stepped past.
        while (offset < childCount) {
            val bucket = second as androidx.recyclerview.widget.e_2
            val diff = index - (offset - bucket.d(offset))
            if (diff == 0) {
                while (bucket.f(offset)) {
                    offset++
                }
                return offset
            }
            offset += diff
        }
        // Reaching childCount without a match gives -1.
        return -1
    }

    val range: IntRange
        get() {
            val matcher = first as Matcher
            // End is exclusive. start() throws when the matcher holds no successful match.
            return matcher.start() until matcher.end()
        }

    override fun toString(): String {
        when (kind) {
            // Only non-null parts are printed. For example, a request with just a URI prints
            // NavDeepLinkRequest{ uri=... }.
            2 -> {
                val builder = StringBuilder("NavDeepLinkRequest{")
                val uri = first as Uri?
                if (uri != null) {
                    builder.append(" uri=")
                    builder.append(uri.toString())
                }
                val action = second as String?
                if (action != null) {
                    builder.append(" action=")
                    builder.append(action)
                }
                val mimeType = third as String?
                if (mimeType != null) {
                    builder.append(" mimetype=")
                    builder.append(mimeType)
                }
                return builder.append(" }").toString()
            }
            7 -> return (second as androidx.recyclerview.widget.e_2).toString() + ", hidden list:" +
                (third as ArrayList<View>).size
            10 -> {
                val builder = StringBuilder(32)
                builder.append(first as String?)
                builder.append('{')
                // Starts after the head object, so the head's own value is never printed. The
                // separator is empty before the first value, giving output like Name{a, b}.
                var entry = (second as P.u_2).e as P.u_2?
                var separator = ""
                while (entry != null) {
                    val value = entry.r
                    builder.append(separator)
                    if (value != null && value.javaClass.isArray) {
                        // deepToString of a one-element array, minus the outer brackets
                        val text = Arrays.deepToString(arrayOf(value))
                        // For example, an int array 1, 2 gives [[1, 2]], and trimming the outer
                        // brackets leaves [1, 2].
                        builder.append(text, 1, text.length - 1)
                    } else {
                        builder.append(value)
                    }
                    entry = entry.e as P.u_2?
                    separator = ", "
                }
                return builder.append('}').toString()
            }
            else -> return super.toString()
        }
    }

    fun hasPending(): Boolean {
        // True when any of the three holders' sets is non-empty.
        return !(((first as O3.d_2).e as N0.S0_2).isEmpty() && ((third as O3.d_2).e as N0.S0_2).isEmpty() &&
            ((second as O3.d_2).e as N0.S0_2).isEmpty())
    }

    /** True once the observed value differs from the captured one, here or in a parent. */
    fun hasChanged(): Boolean {
        // Identity comparison, so an equal but distinct value counts as a change. When this level
        // is unchanged, the answer comes from the parent chain: unchanged here but changed in the
        // parent returns true.
        if ((first as e2_2).value === second) {
            val parent = third as VideoListRepository?
            if (parent == null || !parent.hasChanged()) {
                return false
            }
        }
        return true
    }
}
