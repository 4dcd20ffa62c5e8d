/*
 * Empty marker interface that carries the d_2 annotation and has no members.
 */
package app.annotations7

import v4.d_2

@d_2
interface CacheMarker
