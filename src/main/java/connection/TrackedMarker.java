/*
 * Declares an empty interface, with no members, annotated with KeepForSdk.
 */
package connection;

@com.google.android.gms.common.annotation.KeepForSdk
public interface TrackedMarker {
}
