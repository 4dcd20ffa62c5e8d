/*
 * Holds retained values keyed by any object and releases them in bulk; each map value may be a
 * single Retained or a MutableObjectList of them, and anything else is skipped.
 */
package app.retain

import androidx.collection.MutableObjectList
import androidx.collection.MutableScatterMap

class RetainedObjectReleaser : RetainedObject {
    var released = false
    var retired = false
    var pending = true
    val retainedMap = MutableScatterMap<Any, Any>()

    fun releaseAll() {
        val map = retainedMap
        // 每个值是单个对象或对象列表
        map.forEachValue { value ->
            if (value is MutableObjectList<*>) {
                value.forEach { element ->
                    if (element is Retained) {
                        element.release()
                    }
                }
            } else if (value is Retained) {
                value.release()
            }
        }
        // Clearing after the walk means a second releaseAll call finds an empty map and releases
        // nothing.
        map.clear()
    }
}
