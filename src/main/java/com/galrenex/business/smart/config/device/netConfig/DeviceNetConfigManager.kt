/*
 * Connects to the device identified by pk and dk over BLE, then opens the Wi-Fi network
 * configuration screen. requestPermissionAndConnect first clears earlier state and asks for
 * permission. It then finds a client keyed "pk_dk", or queries device info to create one, and
 * passes it to connectDevice. An already-connected client opens the screen at once; otherwise a
 * 20-second timeout is armed and a BLE channel started, and an online-state callback carrying the
 * BLE flag cancels the timeout and opens the screen 2 seconds later. Failures reach listener with
 * code -3 (permission), -2 (timeout) or the query's own result.
 */
package com.galrenex.business.smart.config.device.netConfig

import android.app.Activity
import android.content.Intent

import androidx.fragment.app.FragmentActivity

import logger.Logger2
import com.galrenex.app.device.deviceservice.QuecDeviceService
import com.galrenex.basic.common.base.QuecBaseApp
import com.galrenex.basic.common.entity.QuecDeviceModel
import com.galrenex.basic.common.entity.QuecResult
import com.galrenex.basic.common.entity.QuecSimpleCallBack
import com.galrenex.basic.common.utils.ThreadUtils
import com.galrenex.basic.common.utils.ToastUtils2
import com.galrenex.business.smart.config.R
import com.galrenex.sdk.iot.channel.kit.QuecIotChannelManager
import com.galrenex.sdk.iot.channel.kit.constaint.SendMode
import com.galrenex.sdk.iot.channel.kit.model.QuecIotDataPointsModel
import com.galrenex.sdk.mvvm.QuecLoadingDialog
import device.channel.DeviceChannel
import device.channel.DeviceClient
import permission.DialogHelpers

class DeviceNetConfigManager(
    private val activity: FragmentActivity,
    private val pk: String,
    private val dk: String,
    private val listener: QuecSimpleCallBack
) {

    /**
     * Set by connectDevice and kept so cancelConnecting can unregister the listener and
     * postGotoWifiList can hand this client to the configuration activity.
     */
    private var deviceClient: DeviceChannel? = null
    /**
     * Holds the runnable returned by postMainDelayed so it can be cancelled; null while no timeout
     * is armed.
     */
    private var timeoutTask: Runnable? = null
    private var loadingDialog: QuecLoadingDialog? = null

    private val connectListener: DeviceChannel.DeviceListener =
        object : DeviceChannel.DeviceListener {
            override fun onOnlineStateChanged(device: QuecDeviceModel?, onlineState: Int) {
                Logger2.info(TAG, "onlineUpdate: $onlineState")
                // bit 4 marks the BLE channel
                val isOnlineBle = (onlineState and 4) > 0
                // For example, onlineState 5 (binary 101) has the flag and 2 does not; states
                // without it are ignored, so a failed attempt ends only through the timeout.
                if (isOnlineBle) {
                    // Runs on the main thread, where the timeout task also runs, so cancelling the
                    // timeout and navigating happen on one thread.
                    ThreadUtils.postMain {
                        cancelConnecting()
                        postGotoWifiList(true)
                    }
                }
            }

            override fun onDataPointsReceived(
                device: QuecDeviceModel?,
                dps: QuecIotDataPointsModel?
            ) {
            }

            override fun onConnectingStateChanged(device: QuecDeviceModel?, connectingState: Int) {}

            override fun onDeviceRemoved(device: QuecDeviceModel?) {}
        }

    private fun postGotoWifiList(isDelay: Boolean) {
        Logger2.info(TAG, "gotoWifiList isDelay: $isDelay")
        // 2000 ms after a fresh BLE connection, 0 when the client was already connected.
        val delayTime: Long = if (isDelay) 2000L else 0L
        ThreadUtils.postMainDelayed(delayTime) {
            dismissLoadingDialog()
            // The callback and client go to the activity through static setters rather than Intent
            // extras, so they must be set before startActivity.
            QuecDeviceNetConfigActivity.setSimpleCallBack(listener)
            QuecDeviceNetConfigActivity.setDeviceClient(deviceClient)
            activity.startActivity(
                Intent(activity, QuecDeviceNetConfigActivity::class.java).apply {
                    putExtra("key_pk", pk)
                    putExtra("key_dk", dk)
                }
            )
        }
    }

    private fun connectDevice(deviceClient: DeviceChannel) {
        // Stored before branching so both the immediate and the delayed navigation pass this same
        // client on.
        this.deviceClient = deviceClient

        val isConnectedBle =
            (deviceClient.getConnectionState() and 4) > 0
        val isConnectingBle = (deviceClient.getMtu() and 4) > 0
        Logger2.info(TAG, "isConnectedBle:$isConnectedBle, isConnectingBle:$isConnectingBle")
        if (isConnectedBle) {
            postGotoWifiList(false)
        } else {
            val msg: String =
                activity.getString(R.string.quec_pairing_device_connecting)
            showLoading(activity, msg)
            // If no BLE online state arrives within 20000 ms, the caller gets code -2 and all
            // connection state is torn down.
            timeoutTask = ThreadUtils.postMainDelayed(20000L) {
                ToastUtils2.showShort(activity, R.string.quec_smart_config_ble_connect_failed)
                listener.onResult(
                    QuecResult(
                        false,
                        null,
                        -2,
                        "ble connect timeout"
                    )
                )
                endConnecting()
            }
            // Registered before startChannel so that state changes reported once the channel
            // starts reach connectListener.
            deviceClient.registerListener(connectListener)
            QuecIotChannelManager.getInstance().startChannel(
                QuecBaseApp.getInstance(),
                deviceClient.getDevice(),
                SendMode.QuecIotDataSendModeBLE,
                false,
                true
            )
        }
    }

    /**
     * The dialog is created once and reused; its message is replaced only while it is not showing.
     */
    private fun showLoading(activity: Activity, message: String) {
        if (loadingDialog == null) {
            loadingDialog = QuecLoadingDialog(activity)
        }
        if (loadingDialog != null && !loadingDialog!!.isShowing) {
            loadingDialog!!.setMessage(message)
        }
    }

    private fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
        // Clearing the reference makes the next showLoading build a new dialog.
        loadingDialog = null
    }

    /**
     * 取消任务
     */
    private fun cancelConnecting() {
        if (timeoutTask != null) {
            ThreadUtils.cancelMainTask(timeoutTask!!)
        }
        timeoutTask = null
        deviceClient?.unregisterListener(connectListener)
    }

    /**
     * 重新初始化
     */
    fun endConnecting() {
        Logger2.info(TAG, "end")
        cancelConnecting()
        dismissLoadingDialog()
    }

    fun requestPermissionAndConnect() {
        // Clears any earlier timeout, listener registration and dialog so repeated calls do not
        // stack timeouts.
        endConnecting()

        DialogHelpers.PermissionHelper.requestPermission(activity) { isGranted ->
            if (!isGranted) {
                listener.onResult(
                    QuecResult(false, null, -3, "no permission")
                )
            } else {
                // Clients are looked up by "pk_dk", e.g. pk "A1" and dk "B2" give "A1_B2".
                val deviceClient = DeviceClient.findClient(pk + "_" + dk)
                if (deviceClient != null) {
                    connectDevice(deviceClient)
                } else {
                    Logger2.warn(TAG, "deviceClient is null")
                    // With no cached client, device info is fetched and a client built from
                    // result.data; a failed query is passed to listener unchanged.
                    QuecDeviceService.queryDeviceInfo(dk, pk) { result ->
                        if (result.isSuccess) {
                            val client = DeviceClient.getOrCreateClient(result.data)
                            connectDevice(client)
                        } else {
                            listener.onResult(result.toSimpleResult())
                        }
                    }
                }
            }
        }
    }

    companion object {
        private const val TAG: String = "QuecDeviceNetConfigSingleManager"
    }
}
