/*
 * Runs network verification for one device, identified by pk and dk, and reports the outcome to
 * one QuecSimpleCallBack. startVerify registers a service listener and opens a Wi-Fi helper on the
 * main thread. The credentials the helper returns are kept, the loading dialog is set up and the
 * service starts verifying. The result callback shows a toast, saves the kept credentials on
 * success, reports to the caller and calls stopVerify. stopVerify unregisters the listener,
 * cancels the service and releases the helper, listener and dialog.
 */
package com.galrenex.business.smart.config.device.verify

import android.app.Activity
import com.galrenex.basic.common.entity.QuecDeviceModel
import com.galrenex.basic.common.entity.QuecResult
import com.galrenex.basic.common.entity.QuecSimpleCallBack
import com.galrenex.basic.common.utils.ThreadUtils
import com.galrenex.basic.common.utils.ToastUtils2
import com.galrenex.business.smart.config.R
import com.galrenex.business.smart.config.device.bean.SsidBean
import com.galrenex.business.smart.config.utils.AppWifiInfoHelper
import com.galrenex.business.smart.config.utils.DeviceUtil
import com.galrenex.business.smart.config.utils.DialogController
import com.galrenex.sdk.mvvm.QuecLoadingDialog
import com.galrenex.sdk.smart.config.service.DeviceVerifyService
import device.provision.ConfigErrorCode
import device.provision.VerifyCallback

/**
 * 负责单个设备配网与进度回调
 */
class DeviceVerifier {

    private var wifiHelper: DialogController? = null
    private var loadingDialog: QuecLoadingDialog? = null

    private var smartConfigService: DeviceVerifyService = DeviceVerifyService

    /**
     * Credentials from the latest helper callback; they are saved only when verification succeeds.
     */
    private var pendingSsid: SsidBean? = null
    /**
     * Cleared by stopVerify, so results that arrive after a stop reach no caller.
     */
    private var listener: QuecSimpleCallBack? = null

    fun startVerify(activity: Activity, pk: String, dk: String, listener: QuecSimpleCallBack) {

        // Stop runs first because its listener removal happens at once; placed later, it would
        // undo the registration on the next line.
        stopVerify()
        smartConfigService.addVerifyListener(verifyCallback)
        ThreadUtils.postMain {
            this.listener = listener

            val ssidHelper = wifiHelper ?: AppWifiInfoHelper(activity) { ssid, pwd, isHidden ->
                pendingSsid = SsidBean(ssid, pwd)
                val loadingMsg = activity.getString(R.string.quec_smart_config_verifying)
                showLoading(activity, loadingMsg)
                smartConfigService.startVerifyByDevices(
                    listOf(
                        QuecDeviceModel(pk, dk)
                    ), ssid!!, pwd!!
                )
            }
            // Reports failure with code -2 and message cancel, then tears the session down.
            ssidHelper.setConfirmCallback {
                listener.onResult(QuecResult(false, null, -2, "cancel"))
                stopVerify()
            }
            wifiHelper = ssidHelper
            ssidHelper.start()
        }
    }

    fun stopVerify() {
        smartConfigService.removeVerifyListener(verifyCallback)
        ThreadUtils.postMain {
            smartConfigService.cancelVerify()
            listener = null
            wifiHelper?.onCancel()
            wifiHelper = null
            dismissLoading()
        }
    }

    private val verifyCallback = object : VerifyCallback {
        override fun onVerifyResult(device: QuecDeviceModel, result: Boolean, errorCode: ConfigErrorCode?) {
            if (result) {
                ToastUtils2.showLong(R.string.quec_smart_config_verify_success)
                pendingSsid?.let { ssidBean -> DeviceUtil.saveWifiData(ssidBean) }
                listener?.onResult(QuecResult(true, 0))
            } else {
                ToastUtils2.showLong(R.string.quec_smart_config_verify_failure)
                // Code -1 marks a service failure; the message is the error code's name, or null
                // when no code was given.
                listener?.onResult(QuecResult(false, null, -1, errorCode?.name))
            }
            // Runs after the listener is notified, because stopVerify clears it.
            stopVerify()
        }

        override fun onVerifyFinished(device: QuecDeviceModel) {
        }
    }

    private fun showLoading(activity: Activity, message: String) {
        // The dialog is created once and reused until dismissLoading drops it.
        if (loadingDialog == null) loadingDialog = QuecLoadingDialog(activity)
        if (loadingDialog?.isShowing == false) {
            loadingDialog?.setMessage(message)
        }
    }

    private fun dismissLoading() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }
}
