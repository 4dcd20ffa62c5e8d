package factory

/** What ImageCacheFactory's other modes build from a size (its mode 0 builds the disk cache). */
fun interface SizedFactory {
    fun create(size: Long): Any?
}
