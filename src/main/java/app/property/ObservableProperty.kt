/*
 * Keeps a value behind a delegate whose setter first asks beforeChange for permission. Only after
 * it agrees does the setter store the new value and call afterChange with the old and new values.
 * A false result leaves the value unchanged and skips afterChange.
 */
package app.property

import kotlin.reflect.KProperty

abstract class ObservableProperty<V>(private var value: V) : ReadWriteProperty<Any?, V> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): V {
        return value
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: V) {
        val oldValue = this.value
        if (!beforeChange(property, oldValue, value)) return
        this.value = value
        afterChange(property, oldValue, value)
    }

    override fun toString(): String = "ObservableProperty(value=$value)"

    abstract fun beforeChange(property: KProperty<*>, oldValue: V, newValue: V): Boolean
    open fun afterChange(property: KProperty<*>, oldValue: V, newValue: V) = Unit
}
