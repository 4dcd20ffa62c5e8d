/*
 * Declares an empty interface with two type parameters, annotated with G_2.
 */
package app.property

import v4.G_2

@G_2
interface TypedDelegate<T, D> {
}
