/*
 * Fetches the open-source license text from LicenseRepository and publishes it in licenseContent,
 * with the loading flag set before the request and cleared in the callback.
 */
package com.galrenex.business.personal.center.viewModel

import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import logger.Logger2
import com.galrenex.basic.common.entity.QuecResult
import com.galrenex.basic.common.utils.ToastUtils2
import com.galrenex.business.personal.center.model.QuecOpenLicenseModel
import com.galrenex.business.personal.center.repo.LicenseRepository
import com.galrenex.sdk.mvvm.QuecBaseViewModel

class OpenLicenseViewModel : QuecBaseViewModel() {

    private val tag: String = "OpenLicenseViewModel"

    val licenseContent: MutableLiveData<String> = MutableLiveData()

    fun loadLicense() {
        setLoading(true)
        LicenseRepository.fetchOpenLicense { onLicenseResult(this, it) }
    }

    companion object {
        private fun onLicenseResult(vm: OpenLicenseViewModel, result: QuecResult<QuecOpenLicenseModel>) {
            // Loading is cleared before either branch, so success and failure both end it.
            vm.setLoading(false)
            if (result.successCode()) {
                // Null data or empty text still posts an empty string, so observers get a value on
                // every success.
                if (result.data != null && !TextUtils.isEmpty(result.data.licenseContent)) {
                    vm.licenseContent.postValue(result.data.licenseContent)
                } else {
                    vm.licenseContent.postValue("")
                }
            } else {
                // On failure licenseContent is not posted; the code and message are logged under
                // tag, and the message is shown as a short toast.
                Logger2.e(vm.tag, "code=" + result.code + ",msg=" + result.msg)
                ToastUtils2.showShort(result.msg)
            }
        }
    }
}
