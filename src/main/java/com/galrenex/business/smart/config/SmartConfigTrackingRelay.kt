/*
 * Relays the SDK's pairing and device-control callbacks to DeviceEventProxy for tracking, and logs
 * each event before forwarding it. registerListeners installs the three listener objects held as
 * fields: bindListener into RecordManager, deviceControlListener into DeviceControlManager and
 * stateListener into PairingRecordManager. Those fields reach the managers only through
 * registerListeners. Both pairing paths build the same extra text: the password length tag alone,
 * or the tag with the message and Wi-Fi info appended when a message is present. Control events go
 * to onDeviceReset, and SSID-input timing goes to onDeviceHeartbeat.
 */
package com.galrenex.business.smart.config

import app.ble.info.QuecBleDevice
import logger.Logger2
import com.galrenex.basic.common.entity.QuecDeviceModel
import com.galrenex.business.smart.config.utils.WifiRecordUtils
import com.galrenex.sdk.smart.config.bean.SmartConfigException
import com.galrenex.sdk.smart.config.manager.PairingRecordManager
import com.galrenex.sdk.smart.config.manager.RecordManager
import device.control.DeviceControlManager
import device.pairing.PairingDevice
import device.pairing.PairingError
import device.smartconfig.DeviceStateListener
import device.smartconfig.SmartConfigListener
import family.theme.callback.KeyPairCallback
import smart.device.DeviceEventProxy

/**
 * 智能配网数据采集监听绑定。
 *
 * 监听 SDK 的配网状态回调，并转发给 [DeviceEventProxy] 进行埋点上报。
 */
object SmartConfigTrackingRelay {

    private const val LOG_TAG = "SmartConfigDataTrackingRelay"
    
    /**
     * 设备控制事件监听器。
     */
    private val deviceControlListener = KeyPairCallback { productKey, deviceKey ->
        logDeviceControl(productKey, deviceKey)
    }
    
    /**
     * 配网状态监听器（绑定配网流程）。
     */
    private val bindListener = SmartConfigListener { device, state, errorCode, msg ->
        onBindStateChanged(device, state, errorCode, msg)
    }
    
    /**
     * 联网激活配网状态监听器。
     */
    private val stateListener = object : DeviceStateListener {
        // The WiFiSsidNotSet check returns before both the log line and the DeviceEventProxy call,
        // so that error is never forwarded. Every other error type, and a null errorCode, passes
        // through.
        override fun onDeviceState(
            device: QuecDeviceModel,
            state: Int,
            bleDevice: QuecBleDevice?,
            errorCode: SmartConfigException?,
            msg: String?
        ) {
            // WiFiSsidNotSet 时直接取消，不进行事件转发
            if (errorCode?.type == SmartConfigException.ErrorType.WiFiSsidNotSet) {
                Logger2.log(LOG_TAG, "未设置密码, 直接取消")
                return
            }
            
            // 构建消息
            val extraInfo = if (msg != null) {
                // The three parts are joined with no separators. When msg is null only the tag is
                // sent, and the Wi-Fi info is dropped as well.
                WifiRecordUtils.getPasswordLengthTag() + msg + WifiRecordUtils.getWifiInfo()
            } else {
                WifiRecordUtils.getPasswordLengthTag()
            }
            
            Logger2.log(
                LOG_TAG,
                "转发联网激活配网埋点：" +
                    "state=$state, " +
                    "channelId=${device.channelId}, " +
                    "productKey=${device.productKey}, " +
                    "deviceKey=${device.deviceKey}, " +
                    "bleDevice是否为空=${bleDevice == null}, " +
                    "bleChannelId=${bleDevice?.uniqueKey}, " +
                    "errorCode=${errorCode?.type?.code}, " +
                    "msg=$extraInfo"
            )
            
            // The same extraInfo that was logged is forwarded here, together with the possibly
            // null bleDevice and errorCode.
            DeviceEventProxy.onBleDeviceStateChanged(device, state, bleDevice, errorCode, extraInfo)
        }
        
        // The time is logged as milliseconds and passed to onDeviceHeartbeat unchanged.
        override fun onDeviceTimeSynced(device: QuecDeviceModel, time: Long) {
            Logger2.log(
                LOG_TAG,
                "转发联网激活 SSID 输入耗时：" +
                    "channelId=${device.channelId}, " +
                    "time=${time}ms"
            )
            DeviceEventProxy.onDeviceHeartbeat(device, time)
        }
    }
    
    /**
     * 记录设备控制事件。
     */
    private fun logDeviceControl(productKey: String, deviceKey: String) {
        Logger2.log(LOG_TAG, "转发设备控制埋点：productKey=$productKey, deviceKey=$deviceKey")
        // The key pair from the control callback goes straight to onDeviceReset without any
        // checks.
        DeviceEventProxy.onDeviceReset(productKey, deviceKey)
    }
    
    /**
     * 绑定配网状态变化：转发状态/错误信息。
     */
    private fun onBindStateChanged(
        deviceBean: PairingDevice,
        state: Int,
        errorCode: PairingError?,
        msg: String?
    ) {
        // 构建消息
        val extraInfo = if (msg != null) {
            // This follows the same message rule as onDeviceState, but there is no WiFiSsidNotSet
            // filter here, so every bind state is forwarded.
            WifiRecordUtils.getPasswordLengthTag() + msg + WifiRecordUtils.getWifiInfo()
        } else {
            WifiRecordUtils.getPasswordLengthTag()
        }
        
        Logger2.log(
            LOG_TAG,
            "转发绑定配网埋点：" +
                "state=$state, " +
                "channelId=${deviceBean.bleDevice.uniqueKey}, " +
                "productKey=${deviceBean.bleDevice.productKey}, " +
                "deviceKey=${deviceBean.bleDevice.deviceKey}, " +
                "errorCode=${errorCode?.type?.code}, " +
                "msg=$extraInfo"
        )
        
        DeviceEventProxy.onDeviceBeanStateChanged(deviceBean, state, errorCode, extraInfo)
    }
    
    /**
     * 注册监听器到 SDK。
     */
    fun registerListeners() {
        // 注册绑定配网监听
        RecordManager.listener = bindListener
        
        // 注册设备控制监听
        DeviceControlManager.setListener(deviceControlListener)
        
        // 注册联网激活配网监听
        PairingRecordManager.listener = stateListener
        
        // Each flag reads the listener back from its manager, so it is true only if that manager
        // reports a non-null listener at this moment.
        Logger2.log(
            LOG_TAG,
            "埋点监听注册完成：" +
                "绑定配网监听=${RecordManager.listener != null}, " +
                "设备控制监听=${DeviceControlManager.getListener() != null}, " +
                "联网激活配网监听=${PairingRecordManager.listener != null}"
        )
    }
}
