/*
 * Drives a screen that edits one device share: it can accept a share code, revoke a share, change
 * the share's expiry time and change its permission code. Each edit goes through the repository
 * asynchronously. On success it publishes either "success" to operationResult or the new expiry or
 * permission value to its own LiveData; failures go to showError. State starts empty: no
 * permission code, an expiry of 0 and an empty result string.
 */
package com.galrenex.business.device.share.viewModel

import repository.ShareRepository
import androidx.lifecycle.MutableLiveData
import com.galrenex.sdk.mvvm.QuecBaseViewModel

/**
 * 设备分享权限ViewModel
 */
class UserPermissionViewModel : QuecBaseViewModel() {

    private val logTag = "UserPermissionViewModel"

    // ShareRepository 数据仓库
    private val repository: ShareRepository = ShareRepository.getInstance()

    // 操作结果
    val operationResult = MutableLiveData<String>("")

    // 权限码
    val permissionCode = MutableLiveData<String?>(null)

    // 过期时间
    val expiredTime = MutableLiveData<Long>(0L)

    /**
     * 撤销群组设备分享
     * @param code 分享码
     */
    fun applyShareCode(code: String) {
        setLoading(true)

        repository.applyShareCode(code) { result ->
            setLoading(false)
            if (result.isSuccess()) {
                operationResult.postValue("success")
            } else {
                showError(result.code,result.msg)
            }
        }
    }

    /**
     * 设置过期时间
     * @param shareCode 分享码
     * @param expiredTime 过期时间
     */
    fun setExpiredTime(shareCode: String, expiredTime: Long) {
        setLoading(true)

        repository.setExpiredTime(shareCode, expiredTime) { result ->
            setLoading(false)
            if (result.isSuccess()) {
                // The posted value is the one the caller passed, not one read back from the reply.
                // `this` is needed because the parameter shadows the field of the same name.
                this.expiredTime.postValue(expiredTime)
            } else {
                showError(result.code,result.msg)
            }
        }
    }

    /**
     * 撤销分享
     * @param code 分享码
     */
    fun revokeShare(code: String?) {
        setLoading(true)

        repository.revokeShare(code) { result ->
            setLoading(false)
            if (result.isSuccess()) {
                // Revoking and applying a code post the same "success" value, so the result alone
                // does not say which action ran.
                operationResult.postValue("success")
            } else {
                showError(result.code,result.msg)
            }
        }
    }

    /**
     * 更新权限码
     * @param shareCode 分享码
     * @param permCode 权限码
     */
    fun updatePermission(shareCode: String, permCode: String) {
        setLoading(true)

        repository.updatePermission(shareCode, permCode) { result ->
            setLoading(false)
            if (result.isSuccess()) {
                // As with expiry, permCode is echoed to observers only after success; on failure
                // permissionCode keeps its previous value.
                permissionCode.postValue(permCode)
            } else {
                showError(result.code,result.msg)
            }
        }
    }
}
