/*
 * Declares a scope that accepts values assigned by key through the set operator.
 */
package app.semantics

interface SemanticsScope {
    operator fun set(key: ObserverRegistry, value: Any?)
}
