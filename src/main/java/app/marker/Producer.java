/*
 * Generic interface with one type parameter D and no members, used only as a marker.
 */
package app.marker;

public interface Producer<D> {
}
