/*
 * Stores each device's channel state, looked up by product key and device key joined with an
 * underscore.
 */
package app.devicelist

import app.iot.channel.IotChannelController
import com.galrenex.basic.common.entity.QuecDeviceModel
import com.galrenex.business.device.list.api.model.DeviceModel

object OnlineStateSynchronizer {
    @JvmStatic
    fun updateOnlineStates(deviceList: List<DeviceModel>?) {
        if (deviceList == null || deviceList.isEmpty()) {
            return
        }

        for (model in deviceList) {
            model.run {
                // Every element must be a QuecDeviceModel; any other type throws
                // ClassCastException.
                model as QuecDeviceModel
                // For example, p1 and d9 give the key p1_d9.
                this.onlineChannelState = IotChannelController.getInstance().getChannelState(
                    model.productKey + "_" + model.deviceKey
                )
            }
        }
    }
}
