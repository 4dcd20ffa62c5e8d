package app.trace;

import android.os.Trace;

import androidx.annotation.DoNotInline;

/**
 * Support class for {@link android.os.Trace}.
 */
public abstract class TraceSupport {

    /** Whether system tracing is currently enabled. */
    @DoNotInline
    public static boolean isTracing() {
        // Reflects the platform tracing state at the moment of the call.
        return Trace.isEnabled();
    }
}
