/*
 * Builds and holds the data-access, network, analytics and account objects shared by the memo
 * screens, and exposes the signed-in user and billing purchase updates as LiveData. One
 * HttpTransport instance goes to both the theme store API and AccountStore. updateUserState reads
 * the account on the caller's thread, while logout moves to Dispatchers.IO, deletes synced memos,
 * clears the account and posts the returned UserInfo. startBillingConnection must run before
 * billingClient is read, and purchase updates reach observers only through purchasesResult.
 */
package app.memo.service

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.FirebaseTracker
import app.auth.AccountStore
import app.auth.model.UserInfo
import app.memo.storage.MemoDAOImpl
import app.memo.storage.MemoDatabase
import app.network.HttpClientFactory
import app.network.HttpTransport
import app.theme.data.DownloadedThemeDAOImpl
import app.theme.data.ThemeDbHelper
import app.theme.data.ThemeStoreApiImpl
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MemoServiceViewModel(app: Application) : AndroidViewModel(app) {

    /**
     * Passed with httpTransport into ThemeStoreApiImpl; AccountStore gets only the transport.
     */
    private val httpClientFactory = HttpClientFactory(null)
    val httpTransport = HttpTransport()
    val memoDb = MemoDatabase(app)
    private val themeDbHelper = ThemeDbHelper(app)


    val memoDao = MemoDAOImpl(app, memoDb)

    val tracker = FirebaseTracker(app)

    val themeService = ThemeStoreApiImpl(app, httpClientFactory, httpTransport)

    val themeContract = DownloadedThemeDAOImpl(themeDbHelper, app)
    val accountStore = AccountStore(app, httpTransport)

    /**
     * Reading this before startBillingConnection has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var billingClient: BillingClient

    /**
     * Starts with a non-null UserInfo so observers receive a value before the first
     * updateUserState or logout.
     */
    val userState = MutableLiveData<UserInfo>(UserInfo("", ""))

    /**
     * Has no initial value, so observers see nothing until the billing library reports a purchase
     * update.
     */
    val purchasesResult = MutableLiveData<Pair<BillingResult, List<Purchase>>>()


    fun setTrackerActivity(activity: Activity) {
        tracker.setActivity(activity)
    }

    /**
     * postValue works from any thread; several posts before the main thread runs collapse into the
     * latest pair.
     */
    private val purchaseListener = PurchasesUpdatedListener { billingResult, purchases ->
        purchasesResult.postValue(Pair(billingResult, purchases))
    }

    /**
     * Uses setValue, so this must be called on the main thread, and the account read also happens
     * there.
     */
    fun updateUserState() {
        val userInfo = accountStore.loadAccountOrEmpty()
        userState.value = userInfo
    }


    /**
     * Memos with server_time 0 survive, since clearSyncedMemos deletes only rows with a positive
     * server_time.
     */
    fun logout() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                memoDao.clearSyncedMemos()
                val userInfo = accountStore.clearAccount()
                userState.postValue(userInfo)
            }
        }
    }

    /**
     * The listener and pending-purchase support are set on the builder before build(); each call
     * creates and stores a new client.
     */
    fun startBillingConnection() {
        val builder = BillingClient.newBuilder(getApplication<Application>())
        builder.setListener(purchaseListener)
        builder.enablePendingPurchases()
        billingClient = builder.build()

        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // the result is read but not acted upon
                billingResult.responseCode
            }

            override fun onBillingServiceDisconnected() {
            }
        })
    }

}
