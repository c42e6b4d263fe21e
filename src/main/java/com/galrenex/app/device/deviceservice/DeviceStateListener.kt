package com.galrenex.app.device.deviceservice

/**
 * 设备状态监听
 *
 */
interface DeviceStateListener {
    /**
     * 单个设备状态变化
     */
    fun onDeviceInit(productKey: String ,deviceKey: String, isInit:Boolean)
}
