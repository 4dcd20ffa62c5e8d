/*
 * Implements an immutable set that remembers insertion order. A persistent hash map stores each
 * element's neighbour links, and the set also holds its first and last elements. Every add or
 * remove returns a new set built from an updated map and leaves the receiver unchanged. Membership
 * and size are read straight from the map. The empty set uses Unset for both ends.
 */
package app.collections

import app.counter.Unset
import app.hashmap.PersistentHashMap
import app.immutable.PersistentSet
import app.runtime.SetElement
import app.seq.OrderedIterator

// Each element maps to the Links of its neighbours; Unset marks both ends of the chain.
class OrderedPersistentSet(
    @JvmField val firstElement: Any?,
    @JvmField val lastElement: Any?,
    @JvmField val hashMap: PersistentHashMap<Any?, Any?>,
) : AbstractSet<Any?>(), PersistentSet {
    /**
     * Adding an element already present returns this set itself. Otherwise the new element goes on
     * the end, so the order is the order of first insertion.
     */
    override fun add(element: Any?): OrderedPersistentSet {
        val map = hashMap
        if (map.containsKey(element)) {
            return this
        }
        if (isEmpty()) {
            // The first element is both first and last, with Unset on both sides.
            return OrderedPersistentSet(element, element, map.put(element, Links(Unset, Unset)))
        }
        val last = lastElement
        val lastLinks = map[last]!! as Links
        // The old last element's next link is rewritten to point at the new element, which gets
        // last as prev and Unset as next. For example, with a→(Unset,b) and b→(a,Unset), adding c
        // gives b→(a,c), c→(b,Unset), and c becomes last.
        val newMap = map.put(last, Links(lastLinks.prev, element)).put(element, Links(last, Unset))
        return OrderedPersistentSet(firstElement, element, newMap)
    }

    override fun contains(element: Any?): Boolean = hashMap.containsKey(element)

    override val size: Int
        get() = hashMap.size

    override fun iterator(): Iterator<Any?> = OrderedIterator(firstElement, hashMap)

    /**
     * Removing an absent element returns this set. The element's own entry is removed directly
     * through the root node, using hash 0 for null. A new map is built only if the node changed:
     * EMPTY when nothing is left, otherwise the same size minus one.
     */
    override fun remove(element: SetElement?): OrderedPersistentSet {
        var map = hashMap
        val links = map[element] as Links? ?: return this
        val hash = element?.hashCode() ?: 0
        val root = map.node
        val newRoot = root.remove(hash, element, 0)
        if (root !== newRoot) {
            map = if (newRoot == null) {
                PersistentHashMap.EMPTY
            } else {
                PersistentHashMap(newRoot, map.size - 1)
            }
        }
        val prev = links.prev
        val next = links.next
        // The neighbours are looked up in the already shrunk map; they are different keys, so
        // their entries are still there. Each neighbour is relinked to skip the removed element.
        if (prev !== Unset) {
            val prevLinks = map[prev]!! as Links
            map = map.put(prev, Links(prevLinks.prev, next))
        }
        if (next !== Unset) {
            val nextLinks = map[next]!! as Links
            map = map.put(next, Links(prev, nextLinks.next))
        }
        // An element with no prev was first, so its next becomes first; with no next, its prev
        // becomes last. For example, removing b from a,b,c leaves a→(Unset,c) and c→(a,Unset).
        // Removing the only element leaves both ends Unset.
        val newFirst = if (prev !== Unset) firstElement else next
        val newLast = if (next !== Unset) lastElement else prev
        return OrderedPersistentSet(newFirst, newLast, map)
    }

    companion object {
        @JvmField
        val EMPTY = OrderedPersistentSet(Unset, Unset, PersistentHashMap.EMPTY)
    }
}
