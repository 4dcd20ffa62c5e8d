/*
 * Declares an empty interface annotated with TypeMarker; it has no members.
 */
package annotations

import runtime.TypeMarker

@TypeMarker
public interface ServiceMarker
