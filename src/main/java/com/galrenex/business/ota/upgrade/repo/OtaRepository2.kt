/*
 * Wraps QuecOtaManager as a repository for one device, identified by product key and device key.
 * It reads upgrade status, OTA info and the upgrade channel, starts and stops upgrades, and turns
 * the SDK's OtaState into OtaUpgradeStatusModel through toStatusModel. Most methods pass null keys
 * to the manager as empty strings, while isBleChannel returns false instead. observeStatus and
 * removeStatusListener share the single statusListener field, and each state change reaches the
 * caller as a successful QuecResult.
 */
package com.galrenex.business.ota.upgrade.repo

import logger.Logger2
import com.galrenex.basic.common.entity.QuecCallback
import com.galrenex.basic.common.entity.QuecResult
import KeyValueStore.PreferenceHelper
import ota.OtaState
import com.galrenex.sdk.ota.upgrade.entry.QuecOtaInfo
import com.galrenex.sdk.ota.upgrade.model.OtaUpgradeModel
import com.galrenex.sdk.ota.upgrade.model.OtaUpgradeStatusModel
import com.galrenex.sdk.ota.upgrade.v2.OtaListener
import com.galrenex.sdk.ota.upgrade.v2.QuecOtaManager

/**
 * 远程升级 Repository。
 */
open class OtaRepository2(group: String = "OtaRepository") {

    /**
     * Holds at most one listener, created by observeStatus and released by removeStatusListener.
     */
    private var statusListener: OtaListener? = null

    /**
     * 把 SDK 状态对象转换成业务层状态对象。
     */
    private fun toStatusModel(otaState: OtaState): OtaUpgradeStatusModel {
        val pk = otaState.pk
        val dk = otaState.dk
        val model = OtaUpgradeStatusModel().apply {
            // Inside apply the receiver is the new status model, so this.planId reads the planId
            // that model already holds.
            this.model = OtaUpgradeModel(pk, dk, this.planId, true)
            productKey = pk
            deviceKey = dk
        }
        // Waiting and upgrading both give status 1 with the SDK progress, so upgrading at 40
        // yields status 1 and progress 40f. Success gives 2 at 100, failure gives 3 at 0, and
        // expired or empty gives 5 at 0. Any other state leaves deviceStatus and progress at the
        // model's defaults.
        when (otaState.state) {
            OtaState.UpgradeState.QuecOTAUpgrading,
            OtaState.UpgradeState.QuecOTAUpgradeWait -> {
                model.deviceStatus = 1
                model.upgradeProgress = otaState.progress.toFloat()
            }

            OtaState.UpgradeState.QuecOTAUpgradeSuccess -> {
                model.deviceStatus = 2
                model.upgradeProgress = 100f
            }

            OtaState.UpgradeState.QuecOTAUpgradeFailure -> {
                model.deviceStatus = 3
                model.upgradeProgress = 0f
            }

            OtaState.UpgradeState.QuecOTAUpgradeExpired,
            OtaState.UpgradeState.QuecOTAUpgradeEmpty -> {
                model.deviceStatus = 5
                model.upgradeProgress = 0f
            }

            else -> {}
        }
        return model
    }

    /**
     * 查询当前设备的升级状态快照。
     */
    fun getUpgradeStatus(pk: String?, dk: String?): OtaUpgradeStatusModel? {
        // Returns null when the manager has no state for these keys.
        return QuecOtaManager.getUpgradeStatus(pk.orEmpty(), dk.orEmpty())?.let {
            toStatusModel(it)
        }
    }

    /**
     * 停止设备当前升级。
     */
    fun stopUpgrade(pk: String?, dk: String?) {
        Logger2.info("OtaRepository", "stopUpgrade: $pk ,$dk")
        val info = QuecOtaManager.getOtaInfo(pk.orEmpty(), dk.orEmpty())
        // When the manager has no info for the device, nothing is stopped and nothing beyond the
        // entry log is written.
        if (info != null) {
            QuecOtaManager.stopOta(info)
        }
    }

    /**
     * 移除状态监听器。
     */
    fun removeStatusListener() {
        // Unregisters the listener before clearing the field, so a later observeStatus builds a
        // new listener for its own callback.
        statusListener?.let { QuecOtaManager.removeStateListener(it) }
        statusListener = null
    }

    /**
     * 指定设备当前是否走蓝牙升级通道。
     */
    fun isBleOta(pk: String?, dk: String?): Boolean {
        val mode = QuecOtaManager.getDeviceUpgradeChannel(pk.orEmpty(), dk.orEmpty())
        return mode == OtaState.ChannelMode.QuecOTAChannelBle
    }

    /**
     * 用户确认后开始设备升级。
     */
    fun confirmUpgrade(dk: String, pk: String) {
        // Takes dk before pk, but passes them to getOtaInfo in pk, dk order.
        Logger2.info("OtaRepository", "userConfirmUpgrade: $dk ,$pk")
        val info = QuecOtaManager.getOtaInfo(pk, dk)
        if (info != null) {
            QuecOtaManager.startOta(info)
        } else {
            Logger2.error("OtaRepository", "error: ota info is null!")
        }
    }

    /**
     * 监听远程升级状态变化。
     */
    fun observeStatus(callback: QuecCallback<OtaUpgradeStatusModel>) {
        // The listener keeps the callback from the call that created it. Later calls add that same
        // listener again, and their own callback is not used.
        if (statusListener == null) {
            statusListener = object : OtaListener {
                override fun onStateChanged(otaState: OtaState) {
                    callback.onResult(QuecResult(true, toStatusModel(otaState)))
                }
            }
        }
        statusListener?.let { QuecOtaManager.addStateListener(it) }
    }

    /**
     * 获取设备的 OTA 升级信息。
     */
    fun getOtaInfo(pk: String?, dk: String?): QuecOtaInfo? {
        return QuecOtaManager.getOtaInfo(pk.orEmpty(), dk.orEmpty())
    }

    /**
     * 清理蓝牙升级信息。
     */
    fun cleanBleOtaInfo() {
        Logger2.info("OtaRepository", "cleanBleOtaInfo")
        QuecOtaManager.cleanBleOtaInfo()
    }

    /**
     * 当前升级是否走蓝牙通道。
     */
    fun isBleChannel(pk: String?, dk: String?): Boolean {
        // A null key returns false before the manager is called. This reads the active channel,
        // while isBleOta reads the device channel.
        val mode = QuecOtaManager.getActiveUpgradeChannel(
            pk ?: return false,
            dk ?: return false
        )
        return mode == OtaState.ChannelMode.QuecOTAChannelBle
    }

    /**
     * 获取当前家庭 id。
     */
    fun getFamilyId(): String {
        // Gives an empty string when no family id is stored.
        return PreferenceHelper.getInstance().get("familyId", "") as String
    }

    companion object
}
