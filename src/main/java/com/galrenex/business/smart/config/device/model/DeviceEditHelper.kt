/*
 * Saves edited device names one device at a time and reports which ones failed. saveDeviceInfo
 * launches a coroutine in QuecScope and walks the list in order, suspending on saveOne for each
 * device so the service calls run one after another. Each failure message becomes a FailureDevice
 * entry. The callback gets a successful result carrying that list, which is empty if every save
 * worked, or the exception if the launched block throws.
 */
package com.galrenex.business.smart.config.device.model

import com.galrenex.app.device.deviceservice.QuecDeviceService
import com.galrenex.app.smart_home_sdk.bean.DeviceInfo
import com.galrenex.basic.common.entity.QuecCallback
import com.galrenex.basic.common.entity.QuecResult
import com.galrenex.basic.common.scope.QuecScope
import com.galrenex.business.smart.config.device.bean.FailureDevice
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

object DeviceEditHelper {

    fun saveDeviceInfo(list: List<DeviceInfo>, callback: QuecCallback<List<FailureDevice>>) {
        QuecScope.safeLaunch(onFail = { e ->
            callback.onResult(QuecResult(e))
        }) {
            val failureDevices = ArrayList<FailureDevice>()
            list.forEach {
                saveOne(it)?.let { failMsg ->
                    failureDevices.add(FailureDevice().apply {
                        fid = it.fid
                        pk = it.pk
                        dk = it.dk
                        deviceName = it.deviceName
                        isCommonUsed = it.isCommonUsed
                        // oldFrid is filled from the device's fid, while newFrid comes from the
                        // device's own newFrid.
                        oldFrid = it.fid
                        newFrid = it.newFrid
                        share = it.shareCode
                        msg = failMsg
                    })
                }
            }
            // Success here only means the loop finished, so callers must inspect the list for
            // devices that failed.
            callback.onResult(QuecResult(true, failureDevices))
        }
    }

    // Returns null on success, otherwise the failure message.
    private suspend fun saveOne(device: DeviceInfo): String? {
        return suspendCancellableCoroutine { continuation ->
            QuecDeviceService.changeDeviceInfo(
                device.deviceName.orEmpty(),
                device.pk.orEmpty(),
                device.dk.orEmpty(),
                object : QuecCallback<Unit> {
                    override fun onResult(result: QuecResult<Unit>) {
                        // Only an active continuation is resumed, so a callback that arrives after
                        // cancellation is dropped.
                        if (continuation.isActive) {
                            if (result.isSuccess)
                                continuation.resume(null)
                            else
                                continuation.resume(result.msg)
                        }
                    }

                })
        }
    }
}
