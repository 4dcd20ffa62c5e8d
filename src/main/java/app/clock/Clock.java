/*
 * Declares one method that returns the current time in milliseconds.
 */
package app.clock;

import com.google.android.gms.common.internal.ShowFirstParty;

@com.google.android.gms.common.annotation.KeepForSdk
@ShowFirstParty
public interface Clock {
    long currentTimeMillis();
}
