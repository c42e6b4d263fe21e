/*
 * Backs a share management screen that lists the people a device is shared with, accepts a share
 * code and removes a share. Lists go to sharePersons, loaded by device id or by product and device
 * keys. Applying a code and revoking a share both report through operationStatus with the same
 * "success" text. Every repository call is preceded by turning loading on, and its callback turns
 * loading off before handling the result; failures are shown through showError.
 */
package com.galrenex.business.device.share.viewModel

import repository.ShareRepository
import androidx.lifecycle.MutableLiveData
import logger.Logger2
import com.galrenex.business.device.share.bean.SharePerson
import com.galrenex.sdk.mvvm.QuecBaseViewModel

/**
 * 分享管理ViewModel
 */
class ShareManagerViewModel : QuecBaseViewModel() {

    private val logTag = "ShareManagerViewModel"

    // 分享人员列表
    val sharePersons = MutableLiveData<List<SharePerson>>(arrayListOf())

    // ShareRepository 数据仓库
    private val repository: ShareRepository = ShareRepository.getInstance()

    // 操作状态
    val operationStatus = MutableLiveData<String>("")


    /**
     * 撤销群组设备分享
     * @param code 分享码
     */
    fun submitShareCode(code: String) {
        setLoading(true)

        // The code is handed to the repository as given; unlike the list loaders, no emptiness
        // check runs first.
        repository.applyShareCode(code) { result ->
            setLoading(false)
            if (result.isSuccess()) {
                // operationStatus starts as an empty string; because deleteShare posts the same
                // "success" value, the value alone does not tell observers which operation
                // finished, though posting it again still notifies them.
                operationStatus.postValue("success")
            } else {
                showError(result.code,result.msg)
            }
        }
    }

    /**
     * 加载分享人员列表
     * @param gdid 设备ID
     */
    fun loadSharePersons(gdid: String?) {
        // A null or empty id returns before loading is turned on, so the loading state and the
        // current list stay as they were.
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
     * 删除分享
     * @param code 分享码
     */
    fun deleteShare(code: String?) {
        setLoading(true)

        // code may be null here and is passed on without a check.
        repository.revokeShare(code) { result ->
            setLoading(false)
            if (result.isSuccess()) {
                operationStatus.postValue("success")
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
        if (pk.isNullOrEmpty() || dk.isNullOrEmpty()) {
            Logger2.e(logTag, "getUserShareList error, pk or dk is null")
            return
        }

        setLoading(true)

        repository.getSharePersonsByKeys(pk, dk) { result ->
            setLoading(false)
            if (result.isSuccess()) {
                // A successful reply replaces the whole list with result.data.
                sharePersons.postValue(result.data)
            } else {
                showError(result.code,result.msg)
            }
        }
    }
}
