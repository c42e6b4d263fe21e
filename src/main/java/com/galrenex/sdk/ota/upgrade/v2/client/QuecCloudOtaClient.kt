/*
 * Drives a cloud-channel upgrade by handing the actual work to OtaManager and mirroring its state
 * for one product/device pair. setInfo must run first: it stores the info and reuses a state
 * cached by OtaManager for the same keys, or else creates a Wait state. setListener registers a
 * filtering observer on OtaManager that replaces currentState with each matching update and
 * forwards it. start either launches the upgrade at once when OtaUpgradeUtils allows it, or first
 * posts a user confirmation to the cloud and launches only if the device comes back in the success
 * list. release detaches the observer.
 */
package com.galrenex.sdk.ota.upgrade.v2.client

import com.galrenex.app.quecnetwork.v2.QuecHttp
import com.galrenex.basic.common.entity.QuecBaseModel
import com.galrenex.sdk.ota.upgrade.entry.QuecOtaInfo
import com.galrenex.sdk.ota.upgrade.model.OtaUpgradeModel
import com.galrenex.sdk.ota.upgrade.v2.OtaListener
import com.galrenex.sdk.ota.upgrade.v2.OtaManager
import session.ServerUrls
import http.HttpMethod
import prileRel.OtaUpgradeUtils
import ota.OtaState
import otaerror.OtaError.FailCode

class QuecCloudOtaClient : BaseOtaClient() {

    override val tag: String = "QuecCloudOtaClient"
    /**
     * Observer currently registered with OtaManager, kept so it can be removed on release or when
     * setListener runs again.
     */
    private var managerListener: OtaListener? = null
    override fun release() {
        stop()
        managerListener?.let { OtaManager.removeListener(it) }
        managerListener = null
    }

    override fun enable(enable: Boolean) {
    }


    override fun setInfo(info: QuecOtaInfo) {
        otaInfo = info
        logInfo("init: $otaInfo")
        val cacheState = OtaManager.findState(otaInfo.productKey, otaInfo.deviceKey)
        val newState = cacheState ?: OtaState(
            OtaState.UpgradeState.QuecOTAUpgradeWait,
            OtaState.ChannelMode.QuecOTAChannelCloud,
            null,
            0.0,
            otaInfo.productKey,
            otaInfo.deviceKey,
            0,
            0,
            otaInfo.planId
        )
        currentState = newState
    }

    override fun setListener(listener: OtaListener) {
        super.setListener(listener)
        // Drops the previous observer so repeated setListener calls do not leave two observers
        // forwarding updates.
        managerListener?.let { OtaManager.removeListener(it) }
        val observer = object : OtaListener {
            @Suppress("PrivatePropertyName")
            private val self: OtaListener = this;
            override fun onStateChanged(state: OtaState) {
                if (otaInfo.productKey != state.pk || otaInfo.deviceKey != state.dk) {
                    return
                }
                // Assigns the received object itself, so later onStateChange calls mutate this
                // same instance.
                currentState = state
                // Once any matching update is not Upgrading, the observer unregisters itself, and
                // further updates are not forwarded until setListener is called again.
                if (state.state != OtaState.UpgradeState.QuecOTAUpgrading) {
                    logInfo("remove listener")
                    OtaManager.removeListener(self)
                }
                listener.onStateChanged(state)
            }
        }
        managerListener = observer
        OtaManager.addListener(observer)

    }

    override fun start() {
        logInfo("start")
        val upgradeItem =
            OtaUpgradeModel(
                otaInfo.productKey,
                otaInfo.deviceKey,
                otaInfo.planId
            )
        if (OtaUpgradeUtils.canUpgrade(otaInfo)) {
            logInfo("updating...")
            // Local state moves to Upgrading before the manager starts, notifying the listener
            // only if it was not already Upgrading.
            onStateChange(OtaState.UpgradeState.QuecOTAUpgrading)
            OtaManager.startUpgrade(upgradeItem)
            return
        }
        // deviceStatus 3 sends operType 5; any other status sends 1.
        val operateType = if (otaInfo.deviceStatus == 3) 5 else 1
        QuecHttp.requestAsync(
            "${ServerUrls.quotaUrl}/enduserapi/v2/userBatchConfirmUpgrade",
            HttpMethod.POST,
            UserConfirmRes::class.java,
            arrayOf(
                UserConfirmReq(
                    otaInfo.productKey,
                    otaInfo.deviceKey,
                    otaInfo.planId,
                    operateType
                )
            ),
        ) {
            // A failed request or an empty successList is reported as NO_FILE_PATH, which fail
            // turns into the Expired state.
            if (!it.isSuccess || it.data.successList.isEmpty()) {
                stopWithCode(FailCode.NO_FILE_PATH)
                return@requestAsync
            }
            onStateChange(OtaState.UpgradeState.QuecOTAUpgrading)
            OtaManager.startUpgrade(upgradeItem)
        }

    }

    private fun stopWithCode(code: FailCode) {
        stop()
        fail(code)
    }

    /**
     * Only logs; neither the pending confirmation request nor the upgrade in OtaManager is touched
     * here.
     */
    override fun stop() {
        logInfo("stop")
    }

    companion object

    private data class UserConfirmReq(
        var productKey: String,
        var deviceKey: String,
        var planId: Long,
        var operType: Int,
    ) : QuecBaseModel

    private data class UserConfirmRes(
        var successList: List<DeviceResult>,
        var failList: List<DeviceResult>,
    ) : QuecBaseModel {
        data class DeviceResult(
            var productKey: String,
            var deviceKey: String,
        ) : QuecBaseModel
    }

}
