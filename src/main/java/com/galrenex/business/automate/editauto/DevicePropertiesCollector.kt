/*
 * Wraps a callback over ModelBasic lists so callers can run it as a suspend function.
 */
package com.galrenex.business.automate.editauto

import com.galrenex.app.device.bean.ModelBasic

class DevicePropertiesCollector(
    private val block: (List<ModelBasic<*>>) -> Unit
) {
    suspend operator fun invoke(list: List<ModelBasic<*>>) {
        block.invoke(list)
    }
}
