/*
 * Implements Clock with System.currentTimeMillis(), shared through the single static INSTANCE.
 */
package app.clock;

public final class SystemClock implements Clock {
    public static final SystemClock INSTANCE = new SystemClock();

    @Override
    public final long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
