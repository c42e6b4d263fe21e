/*
 * Loads the list of people a device is shared with, either by a single device id or by a product
 * key plus device key pair. Both paths follow one flow: reject empty input, turn loading on, call
 * the repository, then publish the list to sharePersons or show the error code and message.
 * sharePersons begins as an empty list, so observers see an empty list before any load succeeds.
 */
package com.galrenex.business.device.share.viewModel

import repository.ShareRepository
import androidx.lifecycle.MutableLiveData
import logger.Logger2
import com.galrenex.business.device.share.bean.SharePerson
import com.galrenex.sdk.mvvm.QuecBaseViewModel

/**
 * 分享设备ViewModel
 */
class ShareGuideViewModel : QuecBaseViewModel() {

    private val logTag = "ShareGuideViewModel"

    // 分享人员列表
    val sharePersons = MutableLiveData<List<SharePerson>>(arrayListOf())

    // ShareRepository 数据仓库
    private val repository: ShareRepository = ShareRepository.getInstance()

    /**
     * 加载分享人员列表
     * @param gdid 设备ID
     */
    fun loadSharePersons(gdid: String?) {
        // A null or empty id returns at once without touching the loading flag or sharePersons, so
        // only a log line records it.
        if (gdid.isNullOrEmpty()) {
            Logger2.e(logTag, "getUserShareList error, pk or dk is null")
            return
        }

        setLoading(true)

        repository.getSharePersons(gdid) { result ->
            setLoading(false)
            if (result.isSuccess()) {
                sharePersons.postValue(result.data)
            } else {
                showError(result.code,result.msg)
            }
        }
    }

    /**
     * 根据产品和设备key加载分享人员列表
     * @param pk 产品key
     * @param dk 设备key
     */
    fun loadSharePersonsByKeys(pk: String?, dk: String?) {
        // Both keys must be non-empty; after this check Kotlin smart-casts them to non-null String
        // for the repository call.
        if (pk.isNullOrEmpty() || dk.isNullOrEmpty()) {
            Logger2.e(logTag, "getUserShareList error, pk or dk is null")
            return
        }

        setLoading(true)

        repository.getSharePersonsByKeys(pk, dk) { result ->
            setLoading(false)
            // On success result.data replaces the whole list; earlier entries are not merged in.
            if (result.isSuccess()) {
                sharePersons.postValue(result.data)
            } else {
                showError(result.code,result.msg)
            }
        }
    }


}
