/*
 * Packs many small actions into one Function0: the id fixed at construction picks which branch
 * invoke runs, and target is cast to the type that branch needs. Branch 0 delivers pending
 * invalidations of an ObserverRegistry to each ObservedScopeMap's onChanged and keeps going until
 * drainChanges returns false. The other branches each make one call on target, for example
 * finishing an activity's task stack, reading a session position, receiving from a channel or
 * sizing a builder by device memory. Every id above 12 falls to the playlist branch, and a target
 * of the wrong type throws ClassCastException when invoked.
 */
package app.annotations6

import app.playback.ShortVideoViewModel

import android.app.Activity
import android.app.ActivityManager
import android.content.Context

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel

import app.media.PlaybackSession
import app.media.CoroutineHelper

import app.ui.SessionRef
import app.ui.PlayerKeys
import app.ui.PopupHost
import app.ui.PlayerHost

import app.events.ReceivedItem

import app.playlist.PlaylistStore

/**
 * target is stored untyped and each branch casts it, so the caller must pair id with a matching
 * target.
 */
class SwitchRunnable(@JvmField val target: Any?, @JvmField val id: Int) :
    Function0<Any?> {

    override operator fun invoke(): Any?{
        return when(id){
            0->{
                val registry = target as ObserverRegistry
                // The whole pass repeats while drainChanges returns true, so changes recorded
                // during delivery get another pass.
                do {
                    synchronized(registry.lock) {
                        // The dispatching flag stops a nested call from re-entering delivery. Such
                        // a call skips the body and only loops on drainChanges.
                        if (!registry.dispatching) {
                            registry.dispatching = true
                            try {
                                val scopeMaps = registry.scopeMaps
                                val content = scopeMaps.c
                                val count = scopeMaps.r
                                // Only the first count entries of content are used.
                                for (index in 0 until count) {
                                    val scopeMap = content[index] as ObservedScopeMap
                                    val invalidated = scopeMap.invalidated
                                    val elements = invalidated.b
                                    val metadata = invalidated.a
                                    // With fewer than two metadata words, lastGroup is negative
                                    // and the scan is skipped.
                                    val lastGroup = metadata.size - 2
                                    if (lastGroup >= 0) {
                                        var group = 0
                                        // Walk the occupied slots of the set, eight per metadata word.
                                        while (true) {
                                            var word = metadata[group]
                                            if ((word.inv() shl 7 and word and -9187201950435737472L) != -9187201950435737472L) {
                                                // Worked: for group 0 with lastGroup 2, group minus
                                                // lastGroup is -2, inv gives 1 and ushr 31 gives 0,
                                                // so all 8 slots are read. At group equal to
                                                // lastGroup the difference is 0, inv gives -1 and
                                                // ushr 31 gives 1, so 7 slots are read and the loop
                                                // then breaks.
                                                val slots = 8 - ((group - lastGroup).inv() ushr 31)
                                                for (slot in 0 until slots) {
                                                    // A slot byte below 128 counts as occupied, and its
                                                    // element sits at index group times 8 plus slot.
                                                    if ((word and 0xffL) < 128L) {
                                                        val element = elements[(group shl 3) + slot]
                                                        scopeMap.onChanged.invoke(element)
                                                    }
                                                    // Shifting by 8 brings the next slot's byte into the
                                                    // low position.
                                                    word = word shr 8
                                                }
                                                if (slots != 8) {
                                                    break
                                                }
                                            }
                                            if (group == lastGroup) {
                                                break
                                            }
                                            group++
                                        }
                                    }
                                    // This runs once per scope map after its scan, even when
                                    // nothing was delivered.
                                    invalidated.b()
                                }
                            } finally {
                                // The flag is reset in finally so an exception from onChanged does
                                // not leave it set and block later dispatches.
                                registry.dispatching = false
                            }
                        }
                    }
                } while (registry.drainChanges())
                Unit
            }

            1->{
                val ctx = target as Context
                // A context that is not an Activity makes this branch do nothing.
                val activity = if (ctx is Activity) ctx else null
                activity?.finishAffinity()
                Unit
            }
            // Branches 2 and 3 return an iterator rather than Unit.
            2->(target as Array<out Any?>).iterator()
            3->(target as Iterable<Any?>).iterator()
            4->{
                (target as Function0<Any?>).invoke()
                Unit
            }
            5->{
                (target as ShortVideoViewModel).refresh(true)
                Unit
            }
            6->CoroutineHelper.fromContext((target as CoroutineScope).coroutineContext)
            7->{
                val session = target as PlaybackSession
                val holder = session.positionHolder
                // Without a positionHolder the position becomes 0, and a state value that is not a
                // Number makes the cast throw.
                session.position = if (holder != null) (holder.positionState.value as Number).toLong() else 0L
                Unit
            }
            8->{
                (target as PopupHost).onBackPress?.invoke()
                // true is returned whether or not onBackPress was set.
                true
            }
            9->{
                val key = PlayerKeys.sessionKey
                val host = target as PlayerHost
                val session = N0.h_2.i(host, key) as SessionRef?
                host.session = session
                // A null lookup clears both session and sessionHandle.
                host.sessionHandle = session?.handle()
                Unit
            }
            // tryReceive does not suspend; getOrNull yields null when nothing is waiting or the
            // channel is closed.
            10->(target as Channel<*>).tryReceive().getOrNull() as ReceivedItem?
            11->a.a_2.v(target as v4.x_2)
            12->{
                val builder = O3.d_2(8, false)
                val context = (target as P0.a_2).a as Context
                // The share is 0.2 by default and 0.15 on a low-RAM device.
                var percent = 0.2
                try {
                    val activityManager = context.getSystemService(ActivityManager::class.java)
                    // If getSystemService returns null, the !! throws, the catch swallows it and
                    // 0.2 stays.
                    if (activityManager!!.isLowRamDevice) {
                        percent = 0.15
                    }
                } catch (e: Exception) {
                    // Keep the default share when the service can't be read.
                }
                builder.y(percent, context)
                builder.r()
            }
            else->(target as PlaylistStore).open().loadAsync()
        }
    }

}
