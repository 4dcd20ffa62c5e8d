package app.clock;

import Z2.u_2;

@U2.a_2
@u_2
public interface Clock {
    /**
     * Returns milliseconds since the epoch; SystemClock reads the system wall clock.
     */
    long currentTimeMillis();
}
