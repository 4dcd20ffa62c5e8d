/*
 * Supplies ForceUpdateViewModel with constructor arguments that the default view model provider
 * can't pass.
 */
package app.forceupdate

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ForceUpdateViewModelFactory(
    private val application: Application,
    private val versionName: String,
    private val currentVersionName: String,
    private val currentVersionCode: Int,
    private val message: String,
    private val downloadUrl: String
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any other requested class fails with IllegalArgumentException, so the unchecked cast
        // below is reached only for ForceUpdateViewModel or its supertypes.
        require(modelClass.isAssignableFrom(ForceUpdateViewModel::class.java))
        return ForceUpdateViewModel(application, versionName, currentVersionName, currentVersionCode, message, downloadUrl) as T
    }
}
