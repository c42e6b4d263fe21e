/*
 * Holds the device-selection state shared across the scene device picker screens as LiveData.
 * Assigning selectedDevices also posts the list to selectedDevicesData, so observers get every new
 * selection.
 */
package com.galrenex.business.scene.device.list.api

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.galrenex.business.scene.device.list.api.bean.QuecSelecteDeviceModel
import com.galrenex.business.scene.device.list.api.manager.DeviceStateManager

class QuecSceneShareViewModel : ViewModel() {

    /**
     * 设备状态管理器
     */
    var stateManager: DeviceStateManager? = null
        /**
         * Only code inside this class can assign it.
         */
        private set

    /**
     * 注释：当前选中的设备
     */
    var selectedDevices: List<QuecSelecteDeviceModel> = mutableListOf()
        set(value) {
            field = value
            // postValue delivers on the main thread later, so observers may see only the last of
            // several quick assignments.
            selectedDevicesData.postValue(value)
        }

    val selectedDeviceData = MutableLiveData<QuecSelecteDeviceModel>()

    /**
     * 注释：选中的设备
     */
    val focusedDeviceData = MutableLiveData<QuecSelecteDeviceModel>()

    val selectedDevicesData = MutableLiveData<List<QuecSelecteDeviceModel>>()

}
