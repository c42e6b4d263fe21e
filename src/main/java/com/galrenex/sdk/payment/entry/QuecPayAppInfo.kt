/*
 * Carries two mutable install flags, isInstallWx and isInstallAlipay, as a base model.
 */
package com.galrenex.sdk.payment.entry

import com.galrenex.basic.common.entity.QuecBaseModel

data class QuecPayAppInfo(var isInstallWx: Boolean, var isInstallAlipay: Boolean) : QuecBaseModel
