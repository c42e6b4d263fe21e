package com.galrenex.business.automate.editauto

import com.galrenex.app.device.bean.ModelBasic
import com.galrenex.sdk.automate.api.model.QuecAutoProductTSLModel

/**
 * The device of a condition or action whose properties are picked (the property dialog's header).
 */
data class DeviceProParams(
    val name: String?,
    val icon: String?,
    val productKey: String?,
    val deviceKey: String?,
) {
    /** The property dialog's data: the device, its properties and those already chosen; conditions pass isReadOnly. */
    data class DeviceProParam(
        val isReadOnly: Boolean,
        val header: DeviceProParams,
        val properties: List<ModelBasic<*>>,
        val productModels: List<QuecAutoProductTSLModel>,
    )
}
