/*
 * Requests app metadata for the filing-number and official-website keys from LicenseRepository and
 * posts the returned list to metadataLiveData. The key getters return the same strings sent in the
 * request, so views can match entries by key. A failed response is only logged, and nothing is
 * posted.
 */
package com.galrenex.business.personal.center.viewModel

import androidx.lifecycle.MutableLiveData
import logger.Logger
import com.galrenex.business.personal.center.model.QuecAppMeta
import com.galrenex.business.personal.center.model.QuecAppMetaList
import com.galrenex.business.personal.center.repo.LicenseRepository
import com.galrenex.sdk.mvvm.QuecBaseViewModel

class QuecAboutUsViewModel : QuecBaseViewModel() {

    private val logTag = "QuecAboutUsViewModel"

    val metadataLiveData = MutableLiveData<List<QuecAppMetaList>>()
    private val filingNumberKey = "appFilingNumber";
    private val officialWebsiteKey = "appOfficialWebsite";

    fun getFilingNumberKey() = filingNumberKey

    fun getOfficialWebsiteKey() = officialWebsiteKey

    fun fetchMetadata() {
        val keys = ArrayList<String>()
        keys.add(filingNumberKey)
        keys.add(officialWebsiteKey)

        LicenseRepository.fetchAppMeta(
            keys
        ) { data ->
            if (data.successCode()) {
                val appMetaData: QuecAppMeta? = data.data
                if (appMetaData != null) {
                    appMetaData.metadatas?.let {
                        // Posted only when both the response data and its metadatas are non-null;
                        // otherwise the LiveData keeps its earlier value.
                        metadataLiveData.postValue(it)
                    }
                }
            } else {
                Logger.e(logTag, "${data.code},${data.msg}")
            }
        }
    }
}
