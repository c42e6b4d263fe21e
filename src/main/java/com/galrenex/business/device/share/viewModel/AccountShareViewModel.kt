/*
 * Sends a share request for a device to one receiving account through the shared repository. It
 * turns the asynchronous reply into a boolean flag for the screen, or passes failures to the base
 * class result handler.
 */
package com.galrenex.business.device.share.viewModel

import repository.ShareRepository
import androidx.lifecycle.MutableLiveData
import com.galrenex.business.device.share.bean.CreateShare
import com.galrenex.sdk.mvvm.QuecBaseViewModel

/**
 * 分享设备ViewModel
 */
class AccountShareViewModel : QuecBaseViewModel() {

    private val logTag = "ShareGuideViewModel"

    // 分享结果状态
    val shareResult = MutableLiveData(false)

    // ShareRepository 数据仓库
    private val repository: ShareRepository = ShareRepository.getInstance()

    /**
     * 创建分享
     * @param account 接收方账号
     * @param createShare 创建分享信息
     */
    fun createShare(createShare: CreateShare,account:String) {
        setLoading(true)

        repository.createShare(
            createShare,
            account
        ) { result ->
            setLoading(false)
            // shareResult starts as false and only ever moves to true here; a failed reply leaves
            // it unchanged and goes to handleResult instead.
            if (result.isSuccess()) {
                shareResult.postValue(true)
            } else {
                handleResult(result)
            }
        }
    }

}
