/*
 * Packs many unrelated callback interfaces into one class, and the integer kind chooses the
 * behaviour in the methods that switch on it. apply converts media3 objects to and from Bundles, d
 * computes a text selection while a handle is dragged, and isEquivalent compares two matchers. The
 * other overrides ignore kind and either delegate to library helpers or do nothing, so an instance
 * only makes sense through the interface its kind was chosen for. The only shared state is the
 * process-wide VersionRegistry.instance, which create fills lazily.
 */
package media

import android.graphics.Bitmap
import android.os.Bundle
import android.view.SurfaceView
import androidx.compose.foundation.text.selection.D_2
import androidx.compose.foundation.text.selection.E_2
import androidx.compose.foundation.text.selection.F_2
import androidx.compose.foundation.text.selection.G_2
import androidx.compose.foundation.text.selection.I_2
import androidx.compose.foundation.text.selection.k_2
import androidx.media3.common.DebugViewProvider
import androidx.media3.common.FlagSet
import androidx.media3.common.Format
import androidx.media3.common.Label
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.StreamKey
import androidx.media3.common.Timeline
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import androidx.media3.common.text.Cue
import androidx.media3.common.util.ListenerSet
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.cache.CacheKeyFactory
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import androidx.media3.exoplayer.image.BitmapFactoryImageDecoder
import androidx.media3.exoplayer.image.ImageDecoderException
import com.google.common.base.Function
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import layout.SelectionContext
import matching.Matcher
import runtime.Cancellable
import runtime.EquivalencePolicy
import selectable.SelectableInfo
import strings.TextBreaks
import textlayout.LayoutResult
import textlayout.SupportCheck

/**
 * Shared implementation of several small callbacks; [kind] selects the behaviour.
 */
public class MediaBundleAdapter(@JvmField public val kind: Int) : ComponentFactory<Any>, EquivalencePolicy,
    SupportCheck, G_2, Cancellable, DebugViewProvider, Function<Any?, Any?>, ListenerSet.Event<Any>,
    CacheKeyFactory, ListenerSet.IterationFinishedEvent<Any>, BitmapFactoryImageDecoder.BitmapDecoder {

    /**
     * The support check reports false for every kind.
     */
    override fun isSupported(): Boolean = false

    /**
     * Kinds 10 to 25 select a conversion, in either direction, between a media3 type and a Bundle.
     * Any kind that is not listed falls to the final branch, which casts the input to Cue. A wrong
     * input type fails with a ClassCastException.
     */
    override fun apply(input: Any?): Any? {
        return when (kind) {
            10 -> Label.fromBundle(input as Bundle)
            11 -> (input as Label).toBundle()
            12 -> Format.a(input as Label)
            13 -> (input as StreamKey).toBundle()
            14 -> (input as MediaItem.SubtitleConfiguration).toBundle()
            15 -> StreamKey.fromBundle(input as Bundle)
            16 -> MediaItem.SubtitleConfiguration.fromBundle(input as Bundle)
            18 -> Timeline.Window.fromBundle(input as Bundle)
            19 -> Timeline.Period.fromBundle(input as Bundle)
            20 -> Format.fromBundle(input as Bundle)
            21 -> (input as TrackSelectionOverride).toBundle()
            22 -> TrackSelectionOverride.fromBundle(input as Bundle)
            23 -> (input as Tracks.Group).toBundle()
            24 -> Tracks.Group.fromBundle(input as Bundle)
            25 -> Cue.fromBundle(input as Bundle)
            else -> (input as Cue).toBinderBasedBundle()
        }
    }

    /**
     * Ignores kind and hands the key computation to the library helper.
     */
    override fun buildCacheKey(dataSpec: DataSpec): String {
        return CacheKeyFactory.c(dataSpec)
    }

    /**
     * Cancelling does nothing for every kind.
     */
    override fun cancel() {}

    /**
     * Kind 4 builds the selection straight from the info's start and end offsets. Kinds 5 and 6
     * call the same helper with different F_2 arguments. Every other kind adjusts the selection
     * that existed before the drag.
     */
    override fun d(layout: SelectionContext): E_2 {
        return when (kind) {
            4 -> {
                val info = layout.info as SelectableInfo
                E_2(
                    info.anchorAt(info.startOffset),
                    info.anchorAt(info.endOffset),
                    layout.crossStatus() == k_2.CROSSED
                )
            }
            5 -> I_2.c(layout, F_2.c)
            6 -> I_2.c(layout, F_2.b)
            else -> {
                // With no earlier selection there is nothing to adjust, so a fresh one is built
                // the same way as for kind 5.
                var selection = layout.previous as E_2?
                if (selection == null) {
                    selection = I_2.c(layout, F_2.c)
                } else {
                    // Only the handle being dragged is adjusted; the other anchor stays as it was.
                    val info = layout.info as SelectableInfo
                    // For the start handle, adjusted becomes the new start and previous is set to
                    // the old start. For the end handle, previous stays the old end. In both
                    // cases, the check that follows compares the dragged anchor before and after
                    // the adjustment.
                    val isStart = layout.isStartHandle
                    var previous: D_2 = selection.b
                    var start: D_2 = selection.a
                    val adjusted: D_2
                    val end: D_2
                    if (isStart) {
                        adjusted = I_2.f(layout, info, start)
                        end = previous
                        previous = start
                        start = adjusted
                    } else {
                        adjusted = I_2.f(layout, info, previous)
                        end = adjusted
                    }
                    // If the dragged anchor did not move, the earlier selection is returned
                    // unchanged.
                    if (adjusted != previous) {
                        // The selection counts as crossed if the layout reports CROSSED, or if it
                        // reports COLLAPSED and start.b is greater than end.b.
                        val crossed = layout.crossStatus() == k_2.CROSSED ||
                            layout.crossStatus() == k_2.COLLAPSED && start.b > end.b
                        selection = E_2(start, end, crossed)
                        var isCrossed = false
                        val current = layout.info as SelectableInfo
                        val first = selection.a
                        val last = selection.b
                        // Whether the new selection covers no characters at all.
                        val collapsed: Boolean
                        // When both anchors share the same c, the selection is collapsed only if
                        // their b values are equal.
                        if (first.c == last.c) {
                            collapsed = first.b == last.b
                        } else {
                            // When the c values differ, the selection is still collapsed if one
                            // anchor has b of 0 and the other has b equal to the text length. For
                            // example, when not crossed, last.b of 0 with first.b of 5 in a
                            // five-character text counts as collapsed.
                            val handlesCrossed = selection.c
                            if ((if (handlesCrossed) first else last).b == 0) {
                                val other = if (handlesCrossed) last else first
                                collapsed = (current.layoutResult as LayoutResult).input.text.value.length == other.b
                            } else {
                                collapsed = false
                            }
                        }
                        // The collapse is only undone when an earlier selection exists and the
                        // text is not empty. Otherwise the collapsed selection is returned as it
                        // is.
                        if (collapsed) {
                            val text = (current.layoutResult as LayoutResult).input.text.value
                            val previousSelection = layout.previous as E_2?
                            if (previousSelection != null && text.isNotEmpty()) {
                                // Move the dragged handle to the nearest break so at least one character stays selected.
                                val chars = (current.layoutResult as LayoutResult).input.text.value
                                val length = chars.length
                                val isStartHandle = layout.isStartHandle
                                val offset = current.startOffset
                                // At offset 0 there is nothing before, so the next break after the
                                // start is used.
                                if (offset == 0) {
                                    val next = TextBreaks.findFollowingBreak(0, chars)
                                    selection = if (isStartHandle) {
                                        E_2.a(selection, I_2.h(selection.a, current, next), null, true, 2)
                                    } else {
                                        E_2.a(selection, null, I_2.h(selection.b, current, next), false, 1)
                                    }
                                } else if (offset == length) {
                                    val preceding = TextBreaks.findPrecedingBreak(length, chars)
                                    selection = if (isStartHandle) {
                                        E_2.a(selection, I_2.h(selection.a, current, preceding), null, false, 2)
                                    } else {
                                        E_2.a(selection, null, I_2.h(selection.b, current, preceding), true, 1)
                                    }
                                } else {
                                    // Whether the earlier selection was crossed decides the
                                    // direction of the search below.
                                    if (previousSelection != null && previousSelection.c) {
                                        isCrossed = true
                                    }
                                    // A start handle that is not crossed searches backward and an
                                    // end handle searches forward; a crossed selection flips both
                                    // directions.
                                    val target = if (isStartHandle xor isCrossed) {
                                        TextBreaks.findPrecedingBreak(offset, chars)
                                    } else {
                                        TextBreaks.findFollowingBreak(offset, chars)
                                    }
                                    // Only the dragged anchor is replaced. The start handle passes
                                    // its new anchor in the second argument with 2 as the last
                                    // argument, and the end handle passes it in the third argument
                                    // with 1.
                                    selection = if (isStartHandle) {
                                        E_2.a(selection, I_2.h(selection.a, current, target), null, isCrossed, 2)
                                    } else {
                                        E_2.a(selection, null, I_2.h(selection.b, current, target), isCrossed, 1)
                                    }
                                }
                            }
                        }
                    }
                }
                selection
            }
        }
    }

    /**
     * Decoding ignores kind and delegates to the library factory helper, passing length before
     * data.
     */
    @Throws(ImageDecoderException::class)
    override fun decode(data: ByteArray, length: Int): Bitmap {
        return BitmapFactoryImageDecoder.Factory.a(length, data)
    }

    /**
     * Gathers every VersionInfo registered in the container and pairs that set with one shared
     * VersionRegistry.
     */
    override fun create(container: ComponentContainer): Any {
        val versions = container.setOf(VersionInfo::class.java)
        var registry: VersionRegistry? = VersionRegistry.instance
        // Double-checked lazy initialisation: the check under the class lock stops two threads
        // from each creating a registry.
        if (registry == null) {
            synchronized(VersionRegistry::class.java) {
                registry = VersionRegistry.instance
                if (registry == null) {
                    registry = VersionRegistry(0)
                    VersionRegistry.instance = registry
                }
            }
        }
        return VersionPublisher(versions, registry)
    }

    /**
     * Kind 2 asks the first matcher to match all of the second. Every other kind tests whether the
     * second matcher matches the first one's value.
     */
    override fun isEquivalent(first: Matcher, second: Matcher): Boolean {
        return when (kind) {
            2 -> first.matchesAll(second)
            else -> second.matches(first.value())
        }
    }

    /**
     * Ignores kind and delegates to the library helper for the preview surface.
     */
    override fun getDebugPreviewSurfaceView(width: Int, height: Int): SurfaceView? {
        return DebugViewProvider.b(width, height)
    }

    /**
     * Every listener passed here must be a Player.Listener, or the cast fails.
     */
    override fun invoke(listener: Any) {
        (listener as Player.Listener).onRenderedFirstFrame()
    }

    /**
     * Forwards the listener and flags to the analytics collector helper once iteration is
     * finished.
     */
    override fun invoke(listener: Any, flags: FlagSet) {
        DefaultAnalyticsCollector.o0(listener as AnalyticsListener, flags)
    }
}
