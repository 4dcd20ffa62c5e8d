/*
 * Adapts a suspending MeasurementManager to callers that expect Guava ListenableFuture results.
 * The status, source and trigger methods each launch a coroutine on the Default dispatcher, call
 * the matching service method inside it, and hand back the resulting Deferred as a future. The
 * given service is the only state, it is shared by all calls, and the calls need no particular
 * order.
 */
package app.measurement

import android.net.Uri
import android.view.InputEvent
import androidx.annotation.DoNotInline
import androidx.annotation.RequiresPermission
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.guava.asListenableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import androidx.privacysandbox.ads.adservices.measurement.DeletionRequest
import androidx.privacysandbox.ads.adservices.measurement.MeasurementManager
import androidx.privacysandbox.ads.adservices.measurement.WebSourceRegistrationRequest as WebSourceRequest
import androidx.privacysandbox.ads.adservices.measurement.WebTriggerRegistrationRequest as WebTriggerRequest

class MeasurementManagerFacade(private val service: MeasurementManager) {

    @DoNotInline
    @RequiresPermission
    fun getApiStatus(): ListenableFuture<Int> {
        // A fresh scope with its own Job is made per call, so the future is bound to no lifecycle.
        // Cancelling the returned future cancels the async job, and an exception from the service
        // completes the future exceptionally instead of being thrown here.
        return CoroutineScope(Dispatchers.Default).async {
            service.getMeasurementApiStatus()
        }.asListenableFuture()
    }

    @DoNotInline
    @RequiresPermission
    fun registerSource(attributionSource: Uri, inputEvent: InputEvent?): ListenableFuture<Unit> {
        return CoroutineScope(Dispatchers.Default).async {
            // A null inputEvent is passed through to the service as is.
            service.registerSource(attributionSource, inputEvent)
        }.asListenableFuture()
    }

    @DoNotInline
    @RequiresPermission
    fun registerTrigger(trigger: Uri): ListenableFuture<Unit> {
        return CoroutineScope(Dispatchers.Default).async {
            service.registerTrigger(trigger)
        }.asListenableFuture()
    }

    // Not supported here: always throws.
    @DoNotInline
    @RequiresPermission
    fun deleteRegistrations(deletionRequest: DeletionRequest): ListenableFuture<Unit> {
        throw NullPointerException()
    }

    // Not supported here: always throws.
    @DoNotInline
    @RequiresPermission
    fun registerWebSource(request: WebSourceRequest): ListenableFuture<Unit> {
        throw NullPointerException()
    }

    // Not supported here: always throws.
    @DoNotInline
    @RequiresPermission
    fun registerWebTrigger(request: WebTriggerRequest): ListenableFuture<Unit> {
        throw NullPointerException()
    }
}
