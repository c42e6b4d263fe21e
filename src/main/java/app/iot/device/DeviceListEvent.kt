/*
 * Event carrying a device list, empty by default but nullable.
 */
package app.iot.device

import com.galrenex.business.device.list.api.model.DeviceModel

data class DeviceListEvent(
    val devices: List<DeviceModel>? = mutableListOf(),
)
