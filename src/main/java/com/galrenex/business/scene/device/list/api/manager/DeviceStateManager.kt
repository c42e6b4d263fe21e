/*
 * Keeps a running set of devices and hands each new batch to the IoT channel controller.
 * addDevices first stores the batch in deviceSet. It then calls convertToQuecDevices, which
 * registers each Matter device with the Matter event listener service as a side effect. Those
 * registrations therefore happen before init is called with the converted batch.
 */
package com.galrenex.business.scene.device.list.api.manager

import androidx.lifecycle.DefaultLifecycleObserver
import app.iot.channel.IotChannelController
import com.galrenex.basic.common.base.QuecBaseApp
import com.galrenex.basic.common.entity.QuecDeviceModel
import com.galrenex.business.device.list.api.model.DeviceModel
import com.galrenex.sdk.matter.api.MatterInfo
import app.matter.MatterCategory
import service.MatterEventListener
import service.ServiceLocator

class DeviceStateManager : DefaultLifecycleObserver {

    /**
     * Every device passed to addDevices, across calls.
     */
    private val deviceSet: MutableSet<DeviceModel> = mutableSetOf()


    /**
     * Output keeps the input order and size, one QuecDeviceModel per input model.
     */
    private fun convertToQuecDevices(list: List<DeviceModel>): MutableList<QuecDeviceModel> {
        val quecDeviceModelList: MutableList<QuecDeviceModel> = ArrayList()

        for (model in list) {
            // Only devices flagged isMatter == 1 that also carry matterInfo are registered with
            // the Matter listener; the rest are only converted.
            if (model.isMatter == 1 && model.matterInfo != null) {

                val info = MatterInfo()
                // Each category copies just privilege and cat into a new MatterCategory.
                info.catList = model.matterInfo?.catList?.map { item ->
                    MatterCategory().apply {
                        this.privilege = item.privilege
                        this.cat = item.cat
                    }
                } as? ArrayList<MatterCategory>

                ServiceLocator.getInstance().getService(MatterEventListener::class.java).addDevice(
                    info
                )

            }
            // Runs for every model, Matter or not.
            quecDeviceModelList.add(model.toQuecDeviceModel())

        }

        return quecDeviceModelList
    }

    fun addDevices(deviceModels: List<DeviceModel>) {


        // The set skips models equal to ones already stored, but init below still receives the
        // whole batch, including such repeats.
        deviceSet.addAll(deviceModels)

        // Only the current batch is passed, not the accumulated deviceSet; the third argument is
        // null.
        IotChannelController.getInstance()
            .init(QuecBaseApp.getInstance(), convertToQuecDevices(deviceModels), null)
    }
}
