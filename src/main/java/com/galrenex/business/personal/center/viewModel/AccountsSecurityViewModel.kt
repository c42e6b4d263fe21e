/*
 * Exposes the user's profile and the outcome of removing the Facebook, Twitter or Google link as
 * LiveData for a screen to observe. Each public method starts a UserService call whose callback is
 * forwarded to a static handler in the companion object, with the view model passed in. Handlers
 * use postValue, so values reach observers on the main thread whichever thread the callback runs
 * on.
 */
package com.galrenex.business.personal.center.viewModel

import androidx.lifecycle.MutableLiveData

import com.galrenex.app.usersdk.bean.QuecUserModel
import com.galrenex.app.usersdk.service.UserService
import com.galrenex.basic.common.entity.QuecResult
import com.galrenex.sdk.mvvm.QuecBaseViewModel

import io.sentry.android.core.SentryLogcatAdapter

class AccountsSecurityViewModel : QuecBaseViewModel() {

    val userModel: MutableLiveData<QuecUserModel> = MutableLiveData()
    /**
     * Set by check, unbind and update alike, so an observer cannot tell which of the three
     * operations a value refers to.
     */
    val success: MutableLiveData<Boolean> = MutableLiveData()
    val loading: MutableLiveData<Boolean> = MutableLiveData()
    val errorMessage: MutableLiveData<String> = MutableLiveData()
    fun loadUser() {
        UserService.fetchUserInfo {  onUserResult(this, it) }
    }

    fun check() {
        UserService.deleteFacebookRelation { onCheckResult(this, it) }
    }

    fun unbind() {
        UserService.deleteTwitterRelation { onUnbindResult(this, it) }
    }

    fun update() {
        UserService.deleteGoogleRelation { onUpdateResult(this, it) }
    }

    companion object {
        /**
         * Only the failure path touches loading, turning it off before the base class handleError
         * gets the code and message; a success posts result.data unchanged.
         */
        private fun onUserResult(vm: AccountsSecurityViewModel, result: QuecResult<QuecUserModel>) {
            if (result.isSuccess) {
                vm.userModel.postValue(result.data)
            } else {
                vm.setLoading(false)
                vm.handleError(result.code, result.msg)
            }
        }

        private fun onCheckResult(vm: AccountsSecurityViewModel, result: QuecResult<*>) {
            if (result.isSuccess) {
                // A non-empty message on success is also passed to SentryLogcatAdapter.d. success
                // is posted either way.
                if (!result.msg.isNullOrEmpty()) {
                    SentryLogcatAdapter.d("TAG", result.msg)
                }
                vm.success.postValue(true)
            } else {
                // On failure the message is published before success is set to false.
                vm.errorMessage.postValue(result.msg)
                vm.success.postValue(false)
            }
        }

        /**
         * Same handling as onCheckResult, for the Twitter link removal started by unbind.
         */
        private fun onUnbindResult(vm: AccountsSecurityViewModel, result: QuecResult<*>) {
            if (result.isSuccess) {
                if (!result.msg.isNullOrEmpty()) {
                    SentryLogcatAdapter.d("TAG", result.msg)
                }
                vm.success.postValue(true)
            } else {
                vm.errorMessage.postValue(result.msg)
                vm.success.postValue(false)
            }
        }

        /**
         * Same handling again, for the Google link removal started by update.
         */
        private fun onUpdateResult(vm: AccountsSecurityViewModel, result: QuecResult<*>) {
            if (result.isSuccess) {
                if (!result.msg.isNullOrEmpty()) {
                    SentryLogcatAdapter.d("TAG", result.msg)
                }
                vm.success.postValue(true)
            } else {
                vm.errorMessage.postValue(result.msg)
                vm.success.postValue(false)
            }
        }
    }
}
