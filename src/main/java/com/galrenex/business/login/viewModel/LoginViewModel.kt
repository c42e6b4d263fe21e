/*
 * Holds login form state as LiveData and runs password login through UserService, either by phone
 * or by email. Each entry point first checks the account format and posts a typed toast if the
 * check fails. Otherwise it calls setLoading(true) and passes a callback that calls
 * setLoading(false), then either sets loginSuccess or posts an error toast.
 */
package com.galrenex.business.login.viewModel

import androidx.lifecycle.MutableLiveData
import app.country.AccountValidator
import app.country.RegionUtils
import com.galrenex.app.usersdk.service.UserService
import com.galrenex.basic.common.entity.QuecCallback
import com.galrenex.business.login.model.SimBean
import com.galrenex.business.login.model.ToastModel
import com.galrenex.sdk.mvvm.ErrorMessageHelper
import com.galrenex.sdk.mvvm.QuecBaseViewModel

class LoginViewModel : QuecBaseViewModel() {

    /**
     * Both logins share this callback, so setLoading(false) runs on success and on failure alike.
     */
    private fun loginCallback(): QuecCallback<Unit> = QuecCallback { result ->
        setLoading(false)
        if (result.isSuccess) {
            loginSuccess.value = true
        } else {
            toast.value = ToastModel().apply {
                type = 5
                code = result.code
                // The helper builds the message from the result code and is also given result.msg.
                msg = ErrorMessageHelper.getErrorMessage(result.code, result.msg)
            }
        }
    }

    fun login() {
        if (!AccountValidator.isValidPhone(account.value)) {
            toast.value = ToastModel().apply { type = 3 }
            return
        }

        setLoading(true)
        val normalizedCC = RegionUtils.stripPlusPrefix(countryCode.value)

        // A null account or password is sent as an empty string.
        UserService.loginWithPhonePassword(
            account.value ?: "",
            password.value ?: "",
            normalizedCC,
            loginCallback()
        )

    }

    val loading = MutableLiveData(false)
    val account = MutableLiveData("")
    val password = MutableLiveData("")
    val countryCode = MutableLiveData("86")

    val loginSuccess = MutableLiveData(false)

    val toast = MutableLiveData<ToastModel>()

    val simInfo = MutableLiveData<SimBean>()

    fun sendCode() {
        if (!AccountValidator.isValidEmail(account.value)) {
            toast.value = ToastModel().apply { type = 4 }
            return
        }

        setLoading(true)

        // Email login sends no country code.
        UserService.loginWithEmailPassword(
            account.value ?: "",
            password.value ?: "",
            loginCallback()
        )
    }
}
