package app.trace;

import android.os.Trace;

import annotations3.u_2;

/**
 * Support class for {@link android.os.Trace}.
 */
public abstract class TraceSupport {

    /** Whether system tracing is currently enabled. */
    @u_2
    public static boolean isTracing() {
        // Reflects the platform tracing state at the moment of the call.
        return Trace.isEnabled();
    }
}
