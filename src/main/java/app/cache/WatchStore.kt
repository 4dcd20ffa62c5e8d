/*
 * Declares the single Preferences DataStore, file tvbox_watch, that WatchRepository reads and
 * writes.
 */
package app.cache

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

internal val Context.watchDataStore: DataStore<Preferences> by preferencesDataStore("tvbox_watch")
