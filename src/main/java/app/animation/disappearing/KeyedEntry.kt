package app.animation.disappearing

/** An item of a lazy layout that KeyComparator orders by the index of its key. */
interface KeyedEntry {
    val key: Any
}
