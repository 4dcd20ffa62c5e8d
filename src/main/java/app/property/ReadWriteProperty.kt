/*
 * Extends the read-only delegate contract with a setter operator for writes.
 */
package app.property

import kotlin.reflect.KProperty

interface ReadWriteProperty<T, V> : ReadOnlyProperty<T, V> {
    operator fun setValue(thisRef: T, property: KProperty<*>, value: V)
}
