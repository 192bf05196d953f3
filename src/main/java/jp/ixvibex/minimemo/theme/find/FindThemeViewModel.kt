/*
 * Loads the device's downloaded themes and then the server's public themes into two LiveData
 * values that back the theme list.
 */
package jp.ixvibex.minimemo.theme.find

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.model.DownloadedTheme
import app.model.PublicTheme
import app.theme.data.ThemeContract
import app.theme.data.ThemeService
import jp.ixvibex.minimemo.theme.ThemeUseCaseImpl
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FindThemeViewModel : ViewModel() {
    val themes = MutableLiveData<List<PublicTheme>>()
    val downloadedThemes = MutableLiveData<Map<Int, DownloadedTheme>>()

    /**
     * The downloaded map comes first, so the list shows each theme's status as soon as it
     * arrives. A failure is only logged.
     */
    fun load(service: ThemeService, contract: ThemeContract) {
        // The work runs on IO, and the values are set back on viewModelScope's main dispatcher,
        // which is why .value is allowed. The steps run in order, so a failing getThemes also
        // stops getPublicThemes, and clearing the ViewModel cancels both.
        viewModelScope.launch(ThemeUseCaseImpl.LoggingExceptionHandler(CoroutineExceptionHandler)) {
            downloadedThemes.value = withContext(Dispatchers.IO) { contract.getThemes() }
            themes.value = withContext(Dispatchers.IO) { service.getPublicThemes() }
        }
    }
}
