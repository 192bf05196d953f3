/*
 * Backs a theme detail screen. It looks up a theme's in-app product and stores the theme either
 * through ThemeDataSource or, for a purchase, directly with the purchase token. Both paths report
 * success by setting completed to true.
 */
package jp.ixvibex.minimemo.theme.find

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.auth.model.UserInfo
import app.model.PublicTheme
import app.theme.data.DownloadedThemeDAOImpl
import app.theme.data.ThemeDbHelper
import app.theme.data.ThemeService
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import jp.ixvibex.minimemo.theme.ThemeDataSource
import jp.ixvibex.minimemo.theme.ThemeUseCaseImpl
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ThemeDetailViewModel(app: Application) : AndroidViewModel(app) {
    /**
     * Turns true once the theme is stored.
     */
    val completed = MutableLiveData<Boolean>()
    val skuDetail = MutableLiveData<SkuDetails>()

    fun loadSkuDetail(client: BillingClient, sku: String) {
        val params = SkuDetailsParams.newBuilder()
            .setSkusList(listOf(sku))
            .setType(BillingClient.SkuType.INAPP)
            .build()
        // Only an OK response updates skuDetail, and an empty or null list posts null. postValue
        // is used because it may be called from any thread.
        client.querySkuDetailsAsync(params) { result, details ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                skuDetail.postValue(details?.firstOrNull())
            }
        }
    }

    fun download(useCase: ThemeDataSource, theme: PublicTheme) {
        useCase.startDownload(viewModelScope, theme, ThemeDataSource.Callback { completed.value = true })
    }

    /**
     * The purchase token lets the server hand out the paid theme.
     */
    fun downloadPurchased(service: ThemeService, user: UserInfo?, theme: PublicTheme, purchase: Purchase) {
        val app = getApplication<Application>()
        // The DAO is built over the application context, so it holds no reference to the screen
        // that started the download.
        val contract = DownloadedThemeDAOImpl(ThemeDbHelper(app), app)
        viewModelScope.launch(ThemeUseCaseImpl.LoggingExceptionHandler(CoroutineExceptionHandler)) {
            withContext(Dispatchers.IO) {
                // The file is written before its record is inserted, so a record never points at a
                // file that failed to download. A failure in either step is logged by the handler,
                // and completed is not set.
                val file = contract.downloadTheme(service.buildThemeUrl(theme.id, purchase.purchaseToken))
                contract.insertTheme(theme.id, theme.name, theme.url, theme.price, file)
            }
            // This runs after withContext returns, back on the main dispatcher, so setting value
            // directly is allowed.
            completed.value = true
        }
    }
}
