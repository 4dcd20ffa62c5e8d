/*
 * Declares the getter operator that a read-only property delegate must supply.
 */
package app.property

import kotlin.reflect.KProperty

interface ReadOnlyProperty<T, V> {
    operator fun getValue(thisRef: T, property: KProperty<*>): V
}
