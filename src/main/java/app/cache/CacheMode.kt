package app.cache

/**
 * The cache areas the settings screen clears; ClearUpdatesJob switches on this order.
 */
enum class CacheMode { API, IMGS, TEMP, ALL }
