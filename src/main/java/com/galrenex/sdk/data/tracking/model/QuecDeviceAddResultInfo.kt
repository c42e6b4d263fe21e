/*
 * Holds the result of adding a device (bind state, url, mcc, device details, error) plus the times
 * and keys inherited from the base info.
 */
package com.galrenex.sdk.data.tracking.model

import com.galrenex.basic.common.entity.QuecBaseModel
import java.io.Serializable

/**
 * @description: 添加设备结果信息
 */
data class QuecDeviceAddResultInfo(
    var isBind: Int? = null,
    var url: String? = null,
    var mcc: Int? = null,
    // 设备信息
    var deviceInfo: String? = null,
    var errorCode: String? = null,
    var errorMsg: String? = null,
):QuecDataBaseInfo(), Serializable,
QuecBaseModel {
    
    /**
     * 没有错误码时视为成功
     */
    fun isSuccess(): Boolean {
        // A null or empty error code counts as success, so errorCode "" returns true even if
        // errorMsg is set.
        return errorCode.isNullOrEmpty()
    }
}
