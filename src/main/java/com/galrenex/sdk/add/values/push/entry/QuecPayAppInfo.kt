package com.galrenex.sdk.add.values.push.entry

import com.galrenex.basic.common.entity.QuecBaseModel

/**
 * 支付应用信息
 */
data class QuecPayAppInfo(var isInstallWx: Boolean, var isInstallAlipay: Boolean) : QuecBaseModel
