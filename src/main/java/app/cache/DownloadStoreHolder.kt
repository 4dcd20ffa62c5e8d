/*
 * Declares the downloads preferences DataStore as a Context extension; the delegate creates the
 * store once and returns that same instance on later accesses.
 */
package app.cache

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

abstract class DownloadStoreHolder {
    companion object {
        val Context.downloadDataStore: DataStore<Preferences> by preferencesDataStore("tvbox_downloads")
    }
}
