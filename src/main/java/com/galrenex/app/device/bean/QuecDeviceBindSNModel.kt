/*
 * Holds the binding fields authKey, dk, pk and moduleType, each nullable and null by default.
 */
package com.galrenex.app.device.bean

import com.galrenex.basic.common.entity.QuecBaseModel

data class QuecDeviceBindSNModel(
    var authKey : String? = null,
    var dk : String? = null,
    var pk : String? = null,
    var moduleType : String? = null,
) : QuecBaseModel
