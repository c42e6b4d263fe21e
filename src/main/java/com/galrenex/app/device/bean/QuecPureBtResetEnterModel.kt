package com.galrenex.app.device.bean

import com.galrenex.basic.common.entity.QuecBaseModel

/**
 * A pure-BT device whose reset credentials are asked for.
 */
data class QuecPureBtResetEnterModel(
    var productKey: String? = null,
    var deviceKey: String? = null
) : QuecBaseModel
