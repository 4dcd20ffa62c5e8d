/*
 * Implements a mutable map whose contents live in a chain of MapStateRecord entries that Snapshots
 * manages, so each reader sees the map of the record chosen for its snapshot. Reads go through
 * readableRecord. put, putAll and remove use an optimistic loop: they copy the current map and its
 * modCount under StateMapSync.lock, build the changed map outside any lock, then publish it
 * through attemptUpdate on a writable record, and retry if modCount moved. Writers take
 * Snapshots.lock before StateMapSync.lock, and notifyWrite follows each write attempt. entries,
 * keys and values hand out three MapView objects created once per instance.
 */
package app.annotations6

public class StateMap<K, V>() : StateHolder, MutableMap<K, V> {

    @JvmField
    var head: MapStateRecord<K, V>

    init {
        val empty = d0.c_2.r
        val snapshot = Snapshots.currentSnapshot()
        val record = MapStateRecord<K, V>(snapshot.id, empty)
        // Outside the global snapshot a second record with id 1 is kept as well.
        if (snapshot !is GlobalStateSnapshot) {
            record.next = MapStateRecord<K, V>(1, empty)
        }
        head = record
    }

    @JvmField
    val entryView = MapView(this, 0)

    @JvmField
    val keyView = MapView(this, 1)

    @JvmField
    val valueView = MapView(this, 2)

    companion object {
        // Stores the new map only if nobody changed the record since it was read.
        @JvmStatic
        fun <K, V> attemptUpdate(
            map: StateMap<K, V>,
            record: MapStateRecord<K, V>,
            modCount: Int,
            newMap: b0.h_2<K, V>
        ): Boolean {
            val success: Boolean
            synchronized(StateMapSync.lock) {
                val currentModCount = record.modCount
                // modCount acts as a version stamp. A writer that read 3 publishes only if it is
                // still 3, and the bump to 4 then makes any other writer still holding 3 fail and
                // retry.
                if (currentModCount == modCount) {
                    record.map = newMap
                    success = true
                    record.modCount = currentModCount + 1
                } else {
                    success = false
                }
            }
            return success
        }
    }

    override val firstStateRecord: PlaybackController
        get() = head

    override fun prependStateRecord(value: PlaybackController) {
        // The cast throws ClassCastException if a record of another type is prepended.
        head = value as MapStateRecord<K, V>
    }

    /**
     * All read operations below go through this, so they see the record Snapshots picks for the
     * current snapshot rather than head itself.
     */
    fun readableRecord(): MapStateRecord<K, V> =
        Snapshots.readable(head, this) as MapStateRecord<K, V>

    override val entries: MutableSet<MutableMap.MutableEntry<K, V>>
        get() = entryView as MutableSet<MutableMap.MutableEntry<K, V>>

    override val keys: MutableSet<K>
        get() = keyView as MutableSet<K>

    override val size: Int
        get() = readableRecord().map.size

    override val values: MutableCollection<V>
        get() = valueView as MutableCollection<V>

    override fun clear() {
        val current = Snapshots.current(head) as MapStateRecord<K, V>
        val empty = d0.c_2.r
        // This is an identity check: if the map already is d0.c_2.r, clear returns without
        // creating a writable record or notifying.
        if (empty !== current.map) {
            val oldRecord = head
            val snapshot: StateSnapshot
            // Same lock order as the other writers: Snapshots.lock outside, StateMapSync.lock
            // inside.
            synchronized(Snapshots.lock) {
                snapshot = Snapshots.currentSnapshot()
                val newRecord = Snapshots.writableRecord(oldRecord, this, snapshot) as MapStateRecord<K, V>
                // clear does not compare modCount. It bumps it, so any put, putAll or remove that
                // read the old count fails its attemptUpdate and retries against the cleared map.
                synchronized(StateMapSync.lock) {
                    newRecord.map = empty
                    newRecord.modCount++
                }
            }
            Snapshots.notifyWrite(snapshot, this)
        }
    }

    override fun containsKey(key: K): Boolean = readableRecord().map.containsKey(key)

    override fun containsValue(value: V): Boolean = readableRecord().map.containsValue(value)

    override fun get(key: K): V? = readableRecord().map[key]

    override fun isEmpty(): Boolean = readableRecord().map.isEmpty()

    override fun put(key: K, value: V): V? {
        var oldValue: V? = null
        do {
            val currentMap: b0.h_2<K, V>?
            val modCount: Int
            // Map and modCount are read together under the lock so the pair stays consistent for
            // the later comparison in attemptUpdate.
            synchronized(StateMapSync.lock) {
                val current = Snapshots.current(head) as MapStateRecord<K, V>
                currentMap = current.map
                modCount = current.modCount
            }
            val builder = currentMap!!.k() as d0.e_2<K, V>
            oldValue = builder.put(key, value)
            val result = builder.build()
            // A result equal to currentMap means nothing changed, so no writable record is made
            // and no notification happens.
            if (result == currentMap) return oldValue
            val oldRecord = head
            val snapshot: StateSnapshot
            val success: Boolean
            synchronized(Snapshots.lock) {
                snapshot = Snapshots.currentSnapshot()
                // If another writer published between the read and this call, the modCounts differ
                // and nothing is stored. The loop then starts over from a fresh read, and oldValue
                // is recomputed each round.
                success = attemptUpdate(
                    this,
                    Snapshots.writableRecord(oldRecord, this, snapshot) as MapStateRecord<K, V>,
                    modCount,
                    result
                )
            }
            // This runs after every attempt, whether or not attemptUpdate succeeded.
            Snapshots.notifyWrite(snapshot, this)
        } while (!success)
        return oldValue
    }

    override fun putAll(from: Map<out K, V>) {
        do {
            val currentMap: b0.h_2<K, V>?
            val modCount: Int
            synchronized(StateMapSync.lock) {
                val current = Snapshots.current(head) as MapStateRecord<K, V>
                currentMap = current.map
                modCount = current.modCount
            }
            val builder = currentMap!!.k() as d0.e_2<K, V>
            builder.putAll(from)
            val result = builder.build()
            // Same optimistic loop as put, without a value to return. Only a result that compares
            // equal to currentMap skips the write.
            if (result == currentMap) return
            val oldRecord = head
            val snapshot: StateSnapshot
            val success: Boolean
            synchronized(Snapshots.lock) {
                snapshot = Snapshots.currentSnapshot()
                success = attemptUpdate(
                    this,
                    Snapshots.writableRecord(oldRecord, this, snapshot) as MapStateRecord<K, V>,
                    modCount,
                    result
                )
            }
            Snapshots.notifyWrite(snapshot, this)
        } while (!success)
    }

    override fun remove(key: K): V? {
        var oldValue: V? = null
        do {
            val currentMap: b0.h_2<K, V>?
            val modCount: Int
            synchronized(StateMapSync.lock) {
                val current = Snapshots.current(head) as MapStateRecord<K, V>
                currentMap = current.map
                modCount = current.modCount
            }
            // Same retry loop as put. The value returned comes from the final, successful round.
            val builder = currentMap!!.k()
            oldValue = builder.remove(key)
            val result = builder.build()
            if (result == currentMap) return oldValue
            val oldRecord = head
            val snapshot: StateSnapshot
            val success: Boolean
            synchronized(Snapshots.lock) {
                snapshot = Snapshots.currentSnapshot()
                success = attemptUpdate(
                    this,
                    Snapshots.writableRecord(oldRecord, this, snapshot) as MapStateRecord<K, V>,
                    modCount,
                    result
                )
            }
            Snapshots.notifyWrite(snapshot, this)
        } while (!success)
        return oldValue
    }

    public override fun toString(): String {
        // This reads through Snapshots.current, as the writers do, not through readableRecord.
        val record = Snapshots.current(head) as MapStateRecord<K, V>
        return "SnapshotStateMap(value=" + record.map + ")@" + hashCode()
    }
}
