package app.storage

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

/**
 * Runs transform as one DataStore edit of store: the changes are written together, or not at all
 * when transform throws.
 */
suspend fun editStore(
    store: DataStore<Preferences>,
    transform: suspend (MutablePreferences) -> Unit,
): Preferences = store.edit(transform)
