/*
 * Declares an empty generic interface with one type parameter, marked KeepForSdk.
 */
package app.clock;

@com.google.android.gms.common.annotation.KeepForSdk
public interface ValueMarker<T> {

}
