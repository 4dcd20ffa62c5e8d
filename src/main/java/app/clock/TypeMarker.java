package app.clock;

/**
 * This is a marker interface and does not define any methods.
 */
@com.google.android.gms.common.annotation.KeepForSdk
public interface TypeMarker<T, U> {}
