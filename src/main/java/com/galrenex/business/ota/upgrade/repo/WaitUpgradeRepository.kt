/*
 * Loads one page of devices that have an upgrade plan, and the user's automatic-upgrade switch,
 * and reports each result through a QuecCallback. The device page is fetched from QuecOtaManager
 * inside a coroutine. Its items and paging data are then copied into WaitUpgradeDevice beans and a
 * QuecPageResponse on the main thread. The switch is read from the device service as a JSON string
 * and parsed with Gson.
 */
package com.galrenex.business.ota.upgrade.repo

import app.family.callback2.ResponseCallback
import logger.Logger2
import com.galrenex.app.device.deviceservice.IDevService
import com.galrenex.app.device.utils.ServiceLocator
import com.galrenex.basic.common.entity.QuecCallback
import com.galrenex.basic.common.entity.QuecPageResponse
import com.galrenex.basic.common.entity.QuecResult
import com.galrenex.basic.common.scope.QuecScope
import com.galrenex.basic.common.utils.GsonUtils
import com.galrenex.business.ota.upgrade.bean.DeviceUpgradeSwitchModel
import com.galrenex.business.ota.upgrade.bean.WaitUpgradeDevice
import com.galrenex.sdk.ota.upgrade.v2.QuecOtaManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WaitUpgradeRepository : OtaRepository2("WaitUpgradeRepository") {

    fun getUpgradePlanDeviceList(page: Int, size: Int,
                                 callback: QuecCallback<QuecPageResponse<WaitUpgradeDevice>>) {
        // Failures reported by safeLaunch are logged and passed to the callback as a failed
        // QuecResult that wraps the exception.
        QuecScope.safeLaunch(onFail = { throwable: Exception ->
            Logger2.e(TAG, "getUpgradePlanDeviceList fail: $throwable")
            callback.onResult(QuecResult<QuecPageResponse<WaitUpgradeDevice>>(throwable))
        }){
            val ret = QuecOtaManager.checkAllVersion(page, size)
            // The result is built and the callback is invoked on Dispatchers.Main, so onResult
            // runs on the main thread.
            withContext(Dispatchers.Main) {
                val list = ret.list
                // The list is sized to the page's item count. An empty page yields an empty list,
                // and the paging fields are still copied.
                val es = ArrayList<WaitUpgradeDevice>(list.size)
                for (info in list) {
                    val description = WaitUpgradeDevice()
                    description.productKey = info.productKey
                    description.deviceKey = info.deviceKey
                    description.desc = info.upgradeVersionInfo
                    description.planId = info.planId
                    // The bean's version field is filled from the plan name, while desc holds the
                    // upgrade version info.
                    description.version = info.planName
                    description.deviceName = info.deviceName
                    description.productIcon = info.productIcon
                    es.add(description)
                }
                // The paging metadata (total, pageSize, pageNum, pages) is copied unchanged from
                // the manager's result; nothing is recomputed here.
                val response = QuecPageResponse<WaitUpgradeDevice>()
                response.list = es
                response.total = ret.total
                response.pageSize = ret.pageSize
                response.pageNum = ret.pageNum
                response.pages = ret.pages
                callback.onResult(QuecResult(true, response))
            }
        }
    }

    /** The user's switch for upgrading devices automatically, as the cloud keeps it. */
    fun getUserUpgradeSwitch(callback: QuecCallback<DeviceUpgradeSwitchModel>) {
        // Both outcomes reach the callback. A success body is parsed into DeviceUpgradeSwitchModel
        // by GsonUtils.resultFromJson, and an error is wrapped as a failed QuecResult.
        ServiceLocator.getInstance().getService(IDevService::class.java).getUserDeviceUpgradeSwitch(object : ResponseCallback {
            override fun onSuccess(string: String) {
                callback.onResult(GsonUtils.resultFromJson(string, DeviceUpgradeSwitchModel::class.java))
            }

            override fun onError(error: Throwable) {
                callback.onResult(QuecResult(error))
            }
        })
    }

    companion object {
        private const val TAG = "WaitUpgradeRepository"
    }
}
