package app.animation.disappearing

/**
 * Cache of item content lambdas, one per key, reused while the slot keeps the same index and
 * content type.
 */
class KeyedComposableCache(
    val saveableStateHolder: j0.c_2,
    val itemProvider: () -> KeyedItemProvider,
) {
    /**
     * Keyed by item key, one SlotRecord per key.
     */
    val contentLambdas: l.I_2<Any, SlotRecord> = l.I_2<Any, SlotRecord>()

    /** Returns the content lambda for `(index, key, contentType)`, creating it on first use for that slot. */
    fun getOrCreateLambda(index: Int, key: Any, contentType: Any?): Q4.p_2 {
        val cached = contentLambdas.g(key)
        val lambda: g0.e_2
        // A slot is reused only when both index and content type match; otherwise it is replaced,
        // and the item gets a new lambda.
        if (cached != null && cached.index == index && cached.contentType == contentType) {
            lambda = cached.composableLambda
                ?: g0.e_2(818252804, SlotContent(0, cached.cache, cached), true).also { cached.composableLambda = it }
        } else {
            val slot = SlotRecord(this, index, key, contentType)
            contentLambdas.m(key, slot)
            lambda = slot.composableLambda
                ?: g0.e_2(818252804, SlotContent(0, this, slot), true).also { slot.composableLambda = it }
        }
        return lambda
    }

    /**
     * The item's content type from the cache when a slot exists, else from the provider itself.
     */
    fun getContentType(key: Any?): Any? {
        // A null key never has a content type.
        if (key == null) {
            return null
        }
        val cachedSlot = contentLambdas.g(key)
        if (cachedSlot != null) {
            return cachedSlot.contentType
        }
        val provider = itemProvider()
        val index = provider.indexOf(key)
        // A key the provider cannot resolve has no content type.
        return if (index != -1) provider.getContentTypeAt(index) else null
    }
}
