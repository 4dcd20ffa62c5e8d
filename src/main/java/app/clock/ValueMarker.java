package app.clock;

/**
 * Marker interface with no methods; the type parameter carries nothing.
 */
@U2.a_2
public interface ValueMarker<T> {

}
