/*
 * Fetches the device's property list for the given type from the repository and turns a missing or
 * empty list into a failed result with a localized message.
 */
package com.galrenex.business.automate.editauto

import com.galrenex.app.device.bean.ModelBasic
import com.galrenex.basic.common.base.QuecBaseApp
import com.galrenex.basic.common.entity.QuecResult
import com.galrenex.business.automate.R
import com.galrenex.business.automate.reposity.AutoRepository
import deviceparams.Device

class LoadDevicePropertiesContinuation (
    private val device: Device,
    private val type: Int
) {
    suspend fun run(): QuecResult<List<ModelBasic<*>>> {
        val pro = AutoRepository.fetchPropertyList(device.deviceId?:"", type)
        // Only the data is checked: a failed repository result that still carries items is
        // returned as is, while a successful one with null or empty data becomes code -2.
        return if (pro.data != null && !pro.data.isEmpty()) {
            pro
        } else {
            QuecResult(
                false,
                null,
                -2,
                QuecBaseApp.getInstance().getString(R.string.quec_device_no_linkage_config)
            )
        }
    }
}
