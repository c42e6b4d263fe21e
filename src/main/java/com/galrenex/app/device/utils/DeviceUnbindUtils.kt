/*
 * Handles a data-point event whose action is PureBtRemove. It sends an unbind request through the
 * device service and, when the server accepts it, rewrites the same event object and forwards it
 * to every listener. Any other action, or a null model, returns without any request.
 */
package com.galrenex.app.device.utils

import logger.Logger2

import app.family.callback2.ResponseCallback
import com.galrenex.app.device.deviceservice.IDevService
import com.galrenex.basic.common.entity.QuecResult
import com.galrenex.basic.common.utils.GsonUtils as JsonUtils
import com.galrenex.sdk.iot.channel.kit.chanel.ChannelEventListener
import com.galrenex.sdk.iot.channel.kit.constaint.ChannelType
import com.galrenex.sdk.iot.channel.kit.model.QuecIotDataPointsModel

class DeviceUnbindUtils {
    companion object   {
        fun unbindPureBtDevice(  channelId :String,  channelType : ChannelType, dpsModel: QuecIotDataPointsModel?,  listeners: List<ChannelEventListener>) {
            if (dpsModel?.action == QuecIotDataPointsModel.DataPointAction.QuecIotDataPointActionPureBtRemove){
                // 原data节点数据缺省时needReset保持false
                var needReset = false
                var random: String? =null
                var pureBtResetCredentials :String? =null
                try {
                    dpsModel?.originData?.let {
                        // needReset becomes true only when originData is present, and random and
                        // pureBtResetCredentials are then read from it. An exception while reading
                        // is logged, and the unbind still goes ahead with whatever values were
                        // gathered.
                        needReset=true
                        random =it.optString("random")
                        pureBtResetCredentials =it.optString("pureBtResetCredentials")
                    }
                }catch (e:Exception){
                    Logger2.logError("DeviceUnbindUtils", "unbindPureBtDevice error:${e.message}")
                    Logger2.logException("DeviceUnbindUtils", e)
                }

                val devService  = ServiceLocator.getInstance().getService(IDevService::class.java) as IDevService
                devService.unBindDevice(dpsModel.pk,
                    dpsModel.dk,needReset,random,pureBtResetCredentials,
                    object : ResponseCallback {
                        // Request errors are only logged, and no listener is notified.
                        override fun onError(throwable: Throwable) {
                            Logger2.logError("DeviceUnbindUtils", "unbindPureBtDevice error:${throwable.message}")
                            Logger2.logException("DeviceUnbindUtils", throwable)
                        }

                        override fun onSuccess(json: String) {
                            var result = JsonUtils.resultFromJson(json, QuecResult::class.java)
                            // Code 5052 is handled exactly like success. Any other failure code
                            // leaves the event unchanged and not forwarded.
                            if (result.successCode() || result.code == 5052){
                                // The action and originData are overwritten on the shared model
                                // before forwarding, so listeners receive a bind action with no
                                // original data instead of the removal.
                                dpsModel?.action = QuecIotDataPointsModel.DataPointAction.QuecIotDataPointActionENDUSER_USER_BIND
                                dpsModel?.originData  = null

                                listeners.forEach { listener ->
                                    listener.onDataReceived(channelId,channelType, dpsModel)
                                }
                            }
                        }

                    })
            }
        }
    }
}
