package jp.ixvibex.minimemo.theme.find

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.model.DownloadedTheme
import app.model.PublicTheme
import app.theme.data.ThemeContract
import app.theme.data.ThemeService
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
        viewModelScope.launch(CoroutineExceptionHandler { _, e -> Log.v("Error", "Error $e") }) {
            downloadedThemes.value = withContext(Dispatchers.IO) { contract.getThemes() }
            themes.value = withContext(Dispatchers.IO) { service.getPublicThemes() }
        }
    }
}
