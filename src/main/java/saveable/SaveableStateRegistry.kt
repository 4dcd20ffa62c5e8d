package saveable

/**
 * A class responsible for storing the state produced by different [SaveableHolder]s.
 */
interface SaveableStateRegistry {
    interface Registration {
        fun unregister()
    }
    fun consumeRestored(key: String): Any?
    fun registerProvider(key: String, valueProvider: () -> Any?): Registration
    /**
     * Each key may map to several saved values, or to null.
     */
    fun consumeAll(): Map<String, List<Any?>?>
    fun canSave(value: Any): Boolean
}
