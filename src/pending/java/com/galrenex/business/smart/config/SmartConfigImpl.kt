package com.galrenex.business.smart.config

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import logger.Logger2
import app.smartconfig.DeviceAddHandler
import com.galrenex.basic.common.entity.QuecResult
import com.galrenex.basic.common.entity.QuecSimpleCallBack
import com.galrenex.basic.common.utils.ThreadUtils
import com.galrenex.basic.common.utils.ToastUtils2
import com.galrenex.business.device.list.api.RefreshDeviceListEvent
import com.galrenex.business.device.list.api.model.DeviceModel
import com.galrenex.business.smart.config.device.netConfig.DeviceNetConfigManager
import com.galrenex.business.smart.config.device.netConfig.QuecDeviceNetConfigDialog
import com.galrenex.business.smart.config.device.verify.DeviceVerifier
import com.galrenex.oem.config.utils.NetworkUtil
import com.galrenex.sdk.mvvm.R
import permission.DialogHelpers.PermissionHelper

object SmartConfigImpl : DeviceAddHandler {
    /**
     * 设备联网任务管理器
     */
    private var netConfigTask: DeviceNetConfigManager? = null

    /**
     * 设备验证任务管理器
     */
    private var verifyTask: DeviceVerifier? = null

    /**
     * 检查智能配网环境
     */
    private fun checkEnv(context: Context?, callback: ((FragmentActivity) -> Unit)) {
        // A null or non-FragmentActivity context is logged and dropped, so the callback never runs
        // and the caller's callBack gets no result.
        val activity = context as? FragmentActivity
        if (activity == null) {
            Logger2.error("SmartConfigImpl", "checkEnv fail, activity is not FragmentActivity!")
            return
        }

        val netWorkCallback = object : NetworkUtil.OnNetWorkCallback {
            override fun onResult(result: Boolean) {
                // Posting to main means the permission request and the toast run on the main
                // thread, whatever thread NetworkUtil reports on.
                ThreadUtils.postMain {
                    if (result) {
                        PermissionHelper.requestPermission(activity) { granted ->
                            onNetworkChecked(callback, activity, granted)
                        }
                    } else {
                        // With no network the caller only sees a toast; no result is delivered.
                        ToastUtils2.showShort(R.string.quec_error_code_default)
                    }
                }
            }

            private fun onNetworkChecked(
                callback: (FragmentActivity) -> Unit,
                activity: FragmentActivity,
                granted: Boolean
            ) {
                // A denied permission ends the flow silently, with no result to the caller.
                if (granted) {
                    callback.invoke(activity)
                }
            }
        }

        NetworkUtil.getCurrentNetworkStatus(netWorkCallback, activity)
    }

    /**
     * 设置 智能配网接口
     */
    override fun startSmartConfig(
        activity: Activity, pk: String, dk: String, callBack: QuecSimpleCallBack
    ) {
        checkEnv(activity) {
            // The cast succeeds because checkEnv only calls back with a FragmentActivity.
            val task = DeviceNetConfigManager(
                activity as FragmentActivity,
                pk,
                dk,
                QuecSimpleCallBack { result ->
                    onNetConfigResult(result, callBack)
                }
            )
            // Only the latest task is kept; a new call replaces it without cancelling the previous
            // one here.
            netConfigTask = task

            task.requestPermissionAndConnect()
        }
    }

    /**
     * 设置 设备验证接口
     */
    override fun startBleConfig(
        activity: Activity, pk: String, dk: String, callBack: QuecSimpleCallBack
    ) {
        checkEnv(activity) {
            val verifier = DeviceVerifier()
            verifyTask = verifier

            verifier.startVerify(
                activity,
                pk,
                dk,
                QuecSimpleCallBack { result ->
                    onVerifyResult(result, callBack)
                }
            )
        }
    }

    /**
     * 设置 网络转配接口
     */
    override fun transferDevices(
        context: FragmentActivity?, deviceModelList: MutableList<DeviceModel>, callBack: QuecSimpleCallBack
    ) {
        checkEnv(context) { fragmentActivity ->
            // Check if dialog is already showing
            val existingDialog = fragmentActivity.supportFragmentManager.findFragmentByTag("QuecDeviceNetConfigDialog")
            if (existingDialog != null) {
                Logger2.warn("SmartConfigImpl", "Dialog already showing, skip")
                return@checkEnv
            }
            val globalDialog = QuecDeviceNetConfigDialog()
            globalDialog.setDeviceList(deviceModelList)
            globalDialog.setCallback(callBack)

            globalDialog.show(fragmentActivity.supportFragmentManager, "QuecDeviceNetConfigDialog")
        }
    }

    /**
     * 处理验证结果回调
     */
    private fun onVerifyResult(result: QuecResult<Int>, callBack: QuecSimpleCallBack) {
        Logger2.info("SmartConfigImpl", "verifySingleDeviceStart onResult:${result.isSuccess}")
        // The device list is refreshed only on success, and before the caller is notified;
        // failures are forwarded without a refresh.
        if (result.isSuccess) {
            Logger2.info("SmartConfigImpl", "verifySingleDeviceStart refresh device list")
            // 设备验证成功后刷新设备列表
            org.greenrobot.eventbus.EventBus.getDefault().post(RefreshDeviceListEvent())
        }
        callBack.onResult(result)
    }

    /**
     * 处理网络配置结果回调
     */
    private fun onNetConfigResult(result: QuecResult<Int>, callBack: QuecSimpleCallBack) {
        Logger2.info("SmartConfigImpl", "netConfigSingleDeviceStart onResult:${result.isSuccess}")
        if (result.isSuccess) {
            Logger2.info("SmartConfigImpl", "netConfigSingleDeviceStart refresh device list")
            // 网络配置成功后刷新设备列表
            org.greenrobot.eventbus.EventBus.getDefault().post(RefreshDeviceListEvent())
        }
        callBack.onResult(result)
    }
}
