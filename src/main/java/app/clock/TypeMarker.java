package app.clock;

/**
 * This is a marker interface and does not define any methods.
 */
@U2.a_2
public interface TypeMarker<T, U> {}
