/*
 * Keeps a float offset that each large enough drag pushes negative and a spring then returns to
 * zero. drag reads the current offset outside snapshot observation and cancels the previous spring
 * job. It then replaces offsetState, either continuing a running animation or starting a new one
 * at the negated delta, and launches a new spring in the caller's scope. offsetState and scrollJob
 * persist between calls, so each drag restarts the single return spring.
 */
package app.animation.disappearing

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import motion.AnimatedValue
import motion.AnimationRunner
import motion.Animations
import motion.VectorValue
import snapshots.SnapshotCalls
import units.PixelDensity

class DragAnimationState {
    var offsetState: AnimatedValue
    var scrollJob: Job? = null

    init {
        val converter = Animations.floatConverter
        val initial = 0.0f
        offsetState = AnimatedValue(
            converter,
            initial,
            converter.convertToVector.invoke(initial) as VectorValue,
            Long.MIN_VALUE,
            Long.MIN_VALUE,
            false
        )
    }

    fun drag(deltaPx: Float, density: PixelDensity, scope: CoroutineScope) {
        // Only deltas strictly above the minimum distance in pixels act; a delta equal to it
        // returns with nothing changed.
        if (deltaPx <= density.toPx(DragDefaults.minDragDistance)) return
        // The offset is read and replaced without recording snapshot reads.
        val snapshot = SnapshotCalls.current()
        val readObserver = snapshot?.readObserver()
        val previousSnapshot = SnapshotCalls.enterNonObservable(snapshot)
        try {
            val currentOffset = (offsetState.current.value as Number).toFloat()
            scrollJob?.cancel()
            val state = offsetState
            offsetState = if (state.isRunning) {
                Animations.copyState(state, currentOffset - deltaPx, 0.0f, 30)
            } else {
                // A resting offset starts fresh at the negated delta, so a 12px drag begins at
                // -12.
                AnimatedValue(Animations.floatConverter, -deltaPx, null, 60)
            }
            // Springs the offset back to zero.
            scrollJob = scope.launch {
                AnimationRunner.animateTo(offsetState, 0.0f, Animations.spring(400.0f, 0.5f, 1), true, null, 8)
            }
        } finally {
            SnapshotCalls.restoreCurrent(snapshot, previousSnapshot, readObserver)
        }
    }
}
