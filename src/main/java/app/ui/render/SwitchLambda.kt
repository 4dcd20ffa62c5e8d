/*
 * Packs many small zero-argument actions into one function object. invoke reads the integer kind
 * and runs one branch against the stored target, casting it to the type that branch expects. Some
 * branches change the target and return Unit. Others compute and return a value, such as a list of
 * roots, a file path, a Boolean or a system service. A kind paired with the wrong target fails
 * with ClassCastException at the cast, so every creation site must match them. The secondary
 * constructor fixes kind 22 for a list-producing function.
 */
package app.ui.render

import N0.P_2
import V1.Q_2
import V1.S_2
import X.I0_2
import android.content.Context
import android.os.Trace
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import androidx.compose.ui.layout.N0_2
import androidx.compose.ui.platform.W_2
import androidx.compose.ui.platform.X_2
import java.io.File
import java.net.URI
import java.security.cert.X509Certificate
import java.util.Collections
import javax.net.ssl.SSLPeerUnverifiedException
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.cancel
import o.E0_2

/** Zero-argument lambda whose body is chosen by [kind]. */
class SwitchLambda(
    val target: Any?,
    val kind: Int,
) : Lambda<Any?>(0), () -> Any? {

    /**
     * Kind 22 makes invoke call the wrapped function and turn an SSLPeerUnverifiedException into
     * an empty list.
     */
    constructor(function: () -> Any?) : this(function, 22)

    override fun invoke(): Any? {
        val unit = Unit
        val receiver = target
        when (kind) {
            0 -> {
                val host = receiver as InvalidationHost
                host.invalidation.value = unit
                return unit
            }

            // Collects class-path roots in two passes, directories first and then jars.
            1 -> {
                val resourceFileSystem = receiver as D5.g_2
                val classLoader = resourceFileSystem.c
                // The empty resource name asks the class loader for the class-path URLs that
                // resolve as directories. Jars are found separately below, through their
                // manifests.
                val urls = classLoader.getResources("")
                val enumeration = Collections.list(urls)
                val processDirectoryRoots = ArrayList<Pair<Any, C5.A_2>>()

                // Directory roots on the class path.
                for (urlDir in enumeration) {
                    val fileSystem = resourceFileSystem.d
                    // Only file: URLs become roots. Any other protocol yields null and is skipped.
                    val processDirectoryRoot = if (urlDir.protocol != "file") {
                        null
                    } else {
                        Pair<Any, C5.A_2>(fileSystem, Z2.p_2.q(File(urlDir.toURI())))
                    }
                    if (processDirectoryRoot != null) {
                        processDirectoryRoots.add(processDirectoryRoot)
                    }
                }
                // Jar roots, found through their manifests.
                val urlsMf = classLoader.getResources("META-INF/MANIFEST.MF")
                val enumerationMf = Collections.list(urlsMf)
                val processJarRoots = ArrayList<Pair<Any, C5.A_2>>()
                for (urlMf in enumerationMf) {
                    val urlString = urlMf.toString()
                    var processJarRoot: Pair<Any, C5.A_2>? = null
                    // For jar:file:/libs/a.jar!/META-INF/MANIFEST.MF, substring(4, suffixStart)
                    // drops the leading "jar:" and cuts at the last '!'. That leaves
                    // file:/libs/a.jar as the jar's own URI.
                    if (urlString.startsWith("jar:file:")) {
                        val suffixStart = urlString.lastIndexOf("!")
                        // A URL with no '!' cannot be split into jar and entry, so it adds no
                        // root.
                        if (suffixStart != -1) {
                            val jarRoot = Z2.p_2.q(File(URI.create(urlString.substring(4, suffixStart))))
                            val zipFileSystem = D5.b_2.d(jarRoot, resourceFileSystem.d, D5.f_2.e)
                            processJarRoot = Pair<Any, C5.A_2>(zipFileSystem, D5.g_2.f)
                        }
                    }
                    if (processJarRoot != null) {
                        processJarRoots.add(processJarRoot)
                    }
                }
                // Concatenation keeps all directory roots ahead of all jar roots. If neither pass
                // finds anything, the result is an empty list.
                return processDirectoryRoots + processJarRoots
            }

            2 -> {
                val holder = receiver as H0.d_2
                return holder.d
            }

            3 -> {
                val owner = receiver as H0.i_2
                return owner.R1()
            }

            4 -> {
                val fileProducer = receiver as I0.e_2
                val file = fileProducer.invoke() as File
                // For settings.preferences_pb, the text after the last dot matches. A name with no
                // dot yields the empty default and fails the check with IllegalStateException.
                check(file.name.substringAfterLast('.', "") == "preferences_pb") { "File extension for file: $file does not match required extension for Preferences file: preferences_pb" }
                // The path is made absolute now, so it is resolved against the working directory
                // at this call.
                return Z2.p_2.q(file.absoluteFile)
            }

            5 -> {
                val manager = receiver as M0.d_2
                manager.f = false
                // The HashSet merges nodes from both queues, so each node collected gets T1 at
                // most once per call, even if it was queued twice.
                val set = HashSet<N0.e_2>()
                val layoutNodes = manager.d
                val layoutNodeContent = layoutNodes.c
                val layoutNodeCount = layoutNodes.r
                for (index in 0 until layoutNodeCount) {
                    val layoutNode = layoutNodeContent[index] as P_2
                    // Index i of e belongs to index i of d. The two lists must stay equal in
                    // length and order.
                    val state = manager.e.c[index] as M0.h_2
                    val head = layoutNode.V.f
                    // Only heads with C set are passed on. The rest are dropped when the lists are
                    // cleared.
                    if (head.C) {
                        M0.d_2.b(head, state, set)
                    }
                }
                // Both parallel lists are cleared together, so their indices stay aligned for the
                // next batch.
                layoutNodes.l()
                manager.e.l()
                val modifierNodes = manager.b
                val modifierNodeContent = modifierNodes.c
                val modifierNodeCount = modifierNodes.r
                for (index in 0 until modifierNodeCount) {
                    val node = modifierNodeContent[index] as N0.e_2
                    val state = manager.c.c[index] as M0.h_2
                    if (node.C) {
                        M0.d_2.b(node, state, set)
                    }
                }
                modifierNodes.l()
                manager.c.l()
                // T1 runs only after both queues are drained.
                for (node in set) {
                    node.T1()
                }
                return unit
            }

            6 -> {
                val node = receiver as N0.e_2
                node.T1()
                return unit
            }

            7 -> {
                val layoutNode = receiver as P_2
                val layoutDelegate = layoutNode.W
                layoutDelegate.p.N = true
                // N on p is always set, while H is set only when q exists.
                layoutDelegate.q?.let { it.H = true }
                return unit
            }

            8 -> {
                val source = receiver as Q2.b_2
                return Q2.a_2(source)
            }

            9 -> {
                val node = receiver as S.a_2
                N0.h_2.l(node)
                return unit
            }

            10 -> {
                val dispatcher = receiver as V0.b_2
                dispatcher.g = null
                // endSection sits in finally, so an exception from a() still leaves the begin and
                // end calls balanced.
                Trace.beginSection("OnPositionedDispatch")
                try {
                    dispatcher.a()
                } finally {
                    Trace.endSection()
                }
                return unit
            }

            11 -> {
                // The cast only checks the target's type. The new S_2 does not use it.
                receiver as Q_2
                return S_2()
            }

            12 -> {
                val str = receiver as String
                return V1.B_2(str)
            }

            13 -> {
                val context = receiver as Context
                return android.support.v4.media.session.h_2.c(context)
            }

            14 -> {
                val composables = receiver as I0_2<*>
                // Keeps only entries whose e.c equals "composable". A value that is not a List
                // throws ClassCastException.
                return (composables.value as List<*>).filter { (it as V1.m_2).e.c == "composable" }
            }

            15 -> {
                val nodeState = receiver as androidx.compose.ui.layout.K_2
                // When g holds false, u is called on c if c is present. When g holds true, nothing
                // happens.
                if (!(nodeState.g.value as Boolean)) {
                    nodeState.c?.u()
                }
                return unit
            }

            16 -> {
                val state = (receiver as N0_2).a()
                val root = state.c
                val childCount = ((root.B() as a0.b_2).e as a0.e_2).r
                // Work happens only when C differs from the child count read from the root. A
                // matching count returns without changes.
                if (state.C != childCount) {
                    val nodeStates = state.u
                    val values = nodeStates.c
                    val metadata = nodeStates.a
                    // lastIndex is the last metadata word scanned. With fewer than two words,
                    // nothing is scanned.
                    val lastIndex = metadata.size - 2
                    // Walks the occupied slots of each metadata group and flags their node states.
                    if (lastIndex >= 0) {
                        var groupIndex = 0
                        while (true) {
                            var slot = metadata[groupIndex]
                            // A byte counts as vacant here when its high bit is set and its low
                            // bit clear. The group is skipped only when all eight bytes are
                            // vacant.
                            if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                // Before the last group, groupIndex 2 minus lastIndex 3 gives -1,
                                // which inverts to 0 and yields 8. At the last group the
                                // difference 0 inverts to -1, whose top bit gives 7.
                                val slotCount = 8 - ((groupIndex - lastIndex).inv() ushr 31)
                                for (slotIndex in 0 until slotCount) {
                                    // A byte below 128 has its high bit clear and marks an
                                    // occupied slot. Its value sits at (groupIndex shl 3) +
                                    // slotIndex, so group 1, slot 2 maps to 10.
                                    if ((slot and 0xFFL) < 128L) {
                                        (values[(groupIndex shl 3) + slotIndex] as androidx.compose.ui.layout.K_2).d = true
                                    }
                                    // Shifting right by 8 brings the next slot's byte into the low
                                    // bits.
                                    slot = slot shr 8
                                }
                                // A count below 8 occurs only on the last group, so the scan ends
                                // there.
                                if (slotCount != 8) {
                                    break
                                }
                            }
                            if (groupIndex == lastIndex) {
                                break
                            }
                            groupIndex++
                        }
                    }
                    // With x set, d0 is requested unless W.e is set. Without x, f0 is requested
                    // only when D() is false.
                    if (root.x != null) {
                        if (!root.W.e) {
                            P_2.d0(root, false, 7)
                        }
                    } else if (!root.D()) {
                        P_2.f0(root, false, 7)
                    }
                }
                return unit
            }

            17 -> {
                val view = receiver as W_2
                val mainScope = view.r
                mainScope.cancel()
                return unit
            }

            18 -> {
                receiver as X_2
                return unit
            }

            19 -> {
                val holder = receiver as A.I0_2
                val context = (holder.b as View).context
                // The service is looked up by the name input_method, through the context of the
                // View held in b. If b is not a View, the cast fails.
                val inputMethodManager = context.getSystemService("input_method") as InputMethodManager
                return inputMethodManager
            }

            20 -> {
                val holder = receiver as b1.H_2
                // The false argument is BaseInputConnection's fullEditor flag, so the connection
                // wraps the view in a without full-editor mode.
                val baseInputConnection = BaseInputConnection(holder.a, false)
                return baseInputConnection
            }

            21 -> {
                // Returns the target unchanged, after a type check.
                return receiver as t0.c_2
            }

            22 -> {
                val list: List<*> = try {
                    (receiver as Function0<*>).invoke() as List<*>
                } catch (e: SSLPeerUnverifiedException) {
                    emptyList<Any?>()
                }
                return list
            }

            23 -> {
                val transitionState = receiver as E0_2
                val current = transitionState.a.c()
                val postExit = n.F_2.PostExit
                // True only when both c() on a and the value of d equal PostExit. Either one alone
                // gives false.
                val exited = current == postExit && transitionState.d.value == postExit
                return exited
            }

            24 -> {
                val popup = receiver as n1.x_2
                val parentLayoutCoordinates = n1.x_2.h(popup)
                val isAttached = if (parentLayoutCoordinates != null) {
                    parentLayoutCoordinates.e()
                } else null
                // A missing parent gives null, and null or false both make the result false. A
                // non-null content size is also required.
                val canPosition = isAttached == true && popup.getPopupContentSize_bOM6tXw() != null
                return canPosition
            }

            25 -> {
                // A null e throws NullPointerException at !!. Each element of a() is cast, so an
                // entry that is not an X509Certificate throws ClassCastException.
                val handshake = (receiver as q5.j_2).e!!
                val result = (handshake.a() as Iterable<*>).map { it as X509Certificate }
                return result
            }

            26 -> {
                val node = receiver as r0.c_2
                var cache: r0.r_2? = node.F
                // Creates the cache lazily and stores it on the node, so later calls reuse that
                // instance.
                if (cache == null) {
                    cache = r0.r_2()
                    node.F = cache
                }
                // c() runs before b is set, and only while b is null, so it repeats only after b
                // is cleared.
                if (cache.b == null) {
                    val graphicsContext = N0.h_2.u(node).graphicsContext
                    cache.c()
                    cache.b = graphicsContext
                }
                return cache
            }

            else -> {
                // Every kind not listed above lands here, including negatives and values above 26,
                // and needs an s0.L_2 target.
                val node = receiver as s0.L_2
                node.T1()
                return unit
            }
        }
    }
}
