/*
 * Tracks cloud upgrades per device in a shared map keyed "pk_dk", with one live OtaState for each
 * device. startUpgrade inserts a state and launches an IO coroutine that polls the status endpoint
 * every 500 ms. Each reply is mapped to an upgrade state, and a change is posted to the registered
 * listeners on the main thread. The loop ends once the state leaves upgrading, and it then removes
 * its own entry. findState and getCloudUpdatingTip read that map, while setUpgradeEnabled keeps a
 * separate set keyed "pk_dk_comNo".
 */
package com.galrenex.sdk.ota.upgrade.v2

import session.ServerUrls
import com.galrenex.app.quecnetwork.v2.QuecHttp
import com.galrenex.app.quecnetwork.v2.QuecRequestOption
import com.galrenex.basic.common.utils.ThreadUtils
import com.galrenex.sdk.ota.upgrade.model.OtaUpgradeModel
import http.HttpMethod
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logger.Logger2
import ota.OtaState
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The firmware upgrade manager's surface; its companion follows the upgrades that devices take from the cloud:
 * after the user's confirmation it polls the device's upgrade status and hands each change to the listeners.
 */
interface OtaManager {
    fun addStateListener(listener: OtaListener)

    fun removeStateListener(listener: OtaListener)

    fun setBleOtaFailListener(listener: BleOtaFailListener?)

    /** A device whose upgrade plan is asked for. */
    data class VersionCheckItem(var productKey: String, var deviceKey: String)

    /** The cloud's reply on a device's upgrade: deviceStatus 1 upgrading, 2 done, 3 failed; progress 0-100. */
    private class UpgradeStatus(var deviceStatus: Int = 0, var progress: Double = 0.0)

    companion object {
        private const val TAG = "OtaManager"
        private const val POLL_MS = 500L
        // Copy-on-write, so listeners may be added or removed while a notification is iterating
        // over them.
        private val listeners = CopyOnWriteArrayList<OtaListener>()
        private val states = ConcurrentHashMap<String, OtaState>()
        private val enabledComponents = ConcurrentHashMap.newKeySet<String>()
        // SupervisorJob keeps one failing polling coroutine from cancelling the others in this
        // scope.
        private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

        @JvmStatic
        fun addListener(listener: OtaListener) {
            // A listener already in the list is not added a second time.
            if (!listeners.contains(listener)) listeners.add(listener)
        }

        @JvmStatic
        fun removeListener(listener: OtaListener) {
            listeners.remove(listener)
        }

        @JvmStatic
        fun findState(pk: String, dk: String): OtaState? = states["${pk}_$dk"]

        /** A text for a device that takes an upgrade from the cloud now; null when it takes none. */
        @JvmStatic
        fun getCloudUpdatingTip(pk: String, dk: String): String? {
            val state = states["${pk}_$dk"] ?: return null
            if (state.state != OtaState.UpgradeState.QuecOTAUpgrading) return null
            // Progress is stored as 0..1, so 0.42 shows as "42%"; toInt truncates, so 0.999 gives
            // "99%".
            return "${(state.progress * 100).toInt()}%"
        }

        @JvmStatic
        fun setUpgradeEnabled(pk: String, dk: String, comNo: String, enable: Boolean) {
            // The component number joins the key, so pk "A", dk "B" and comNo "1" give "A_B_1".
            val key = "${pk}_${dk}_$comNo"
            if (enable) enabledComponents.add(key) else enabledComponents.remove(key)
        }

        /** Follows the cloud upgrade of a device whose plan the user confirmed, until it ends. */
        @JvmStatic
        fun startUpgrade(model: OtaUpgradeModel) {
            val key = "${model.pk}_${model.dk}"
            val state = OtaState(
                OtaState.UpgradeState.QuecOTAUpgrading, OtaState.ChannelMode.QuecOTAChannelCloud, null, 0.0,
                model.pk, model.dk, model.deviceStatus, if (model.isUserConfirm) 1 else 0, model.planId
            )
            // merge keeps an existing entry that is still upgrading, and then this call returns
            // without starting a second poll; an entry in any other state is replaced. The
            // identity check tells whether this call's own state went into the map.
            if (states.merge(key, state) { old, new -> if (old.state == OtaState.UpgradeState.QuecOTAUpgrading) old else new } !== state) return
            scope.launch {
                // The loop reads the same object the map holds, so it stops once a reply sets a
                // state other than upgrading.
                while (state.state == OtaState.UpgradeState.QuecOTAUpgrading) {
                    delay(POLL_MS)
                    // A failed request is logged and the loop tries again after the next delay,
                    // with the state left unchanged.
                    val status = try {
                        QuecHttp.request(
                            "${ServerUrls.quotaUrl}/enduserapi/v2/getDeviceUpgradeStatus", HttpMethod.GET,
                            UpgradeStatus::class.java, null,
                            QuecRequestOption(urlParams = mapOf("pk" to model.pk, "dk" to model.dk))
                        )
                    } catch (e: Exception) {
                        Logger2.e(TAG, "[$key] status: ${e.message}")
                        continue
                    }
                    // Any code other than 1 or 2 ends the run as a failure; for example, 5 or 0
                    // becomes QuecOTAUpgradeFailure.
                    val next = when (status.deviceStatus) {
                        2 -> OtaState.UpgradeState.QuecOTAUpgradeSuccess
                        1 -> OtaState.UpgradeState.QuecOTAUpgrading
                        3 -> OtaState.UpgradeState.QuecOTAUpgradeFailure
                        else -> OtaState.UpgradeState.QuecOTAUpgradeFailure
                    }
                    // The cloud reports 0-100 while the state keeps 0..1, so 42 becomes 0.42. A
                    // success is set to 1.0 whatever progress the reply carries.
                    val progress = if (next == OtaState.UpgradeState.QuecOTAUpgradeSuccess) 1.0 else status.progress / 100
                    // A reply with the same state and progress is not sent to the listeners again.
                    if (next == state.state && progress == state.progress) continue
                    state.state = next
                    state.progress = progress
                    // Listeners are handed what copy() returns at this point, not the state object
                    // that the loop keeps changing.
                    val copy = state.copy()
                    ThreadUtils.postMain { listeners.forEach { it.onStateChanged(copy) } }
                }
                // The two-argument remove drops the entry only while it still maps to this state,
                // so an entry that a later startUpgrade put in for the same device stays.
                states.remove(key, state)
            }
        }
    }
}
