/*
 * An empty interface with no members, annotated with ApiSurface.
 */
package markers;

import app.annotation2.ApiSurface;

@ApiSurface
public interface Marker {}
