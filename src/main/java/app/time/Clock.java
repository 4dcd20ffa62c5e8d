/*
 * Records System.nanoTime at class initialization and reports the nanoseconds elapsed since then.
 */
package app.time;

public abstract class Clock implements kotlin.time.TimeSource.WithComparableMarks {
    public static final int annotationStart = 0;
    public static final long startNanos = System.nanoTime();

    public static long elapsedNanos() {
        // The difference stays correct even if nanoTime values wrap, as long as the interval fits
        // in a long.
        return System.nanoTime() - startNanos;
    }
}
