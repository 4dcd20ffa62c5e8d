/*
 * Declares an annotation type with no elements, itself marked KeepForSdk.
 */
package app.clock;

@com.google.android.gms.common.annotation.KeepForSdk
public @interface Tag {
}
