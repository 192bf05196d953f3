/*
 * Logs a user in through an AccountRepository and publishes progress in loading and the returned
 * UserInfo in user. The repository call runs on the IO dispatcher, and both LiveData values are
 * then written back inside viewModelScope.
 */
package jp.ixvibex.memostocker.page.login

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.model.UserInfo
import app.auth.AccountRepository
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LoginViewModel : ViewModel() {

    /**
     * Attached to each login coroutine, so a failed login turns loading back off and is only
     * logged, while user keeps its previous value.
     */
    private class ExceptionHandler(private val viewModel: LoginViewModel) : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            viewModel.loading.value = false
            Log.v("Error", "Error $exception")
        }
    }

    val loading = MutableLiveData(false)

    val user = MutableLiveData<UserInfo>()

    fun login(userInfoDAO: AccountRepository, identifier: String, password: String) {
        val handler = ExceptionHandler(this)
        loading.value = true
        viewModelScope.launch(handler) {
            val userInfo = withContext(Dispatchers.IO) {
                userInfoDAO.login(identifier, password)
            }
            // Reached only when login returns without throwing.
            user.value = userInfo
            loading.value = false
        }
    }
}
