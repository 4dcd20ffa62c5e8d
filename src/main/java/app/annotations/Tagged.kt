/*
 * Declares an empty generic marker interface with one type parameter.
 */
package app.annotations

interface Tagged<T> {
}
