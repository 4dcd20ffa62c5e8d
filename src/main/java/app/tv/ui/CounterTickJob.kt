/*
 * Suspends forever, adding one to counter every delaySeconds seconds; a non-positive delay returns
 * at once.
 */
package app.tv.ui

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.delay

suspend fun counterTickJob(delaySeconds: Int, counter: MutableIntState) {
    if (delaySeconds <= 0) return
    while (true) {
        delay(delaySeconds * 1000L)
        counter.intValue += 1
    }
}
