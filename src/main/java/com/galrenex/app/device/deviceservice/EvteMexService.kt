package com.galrenex.app.device.deviceservice

import com.galrenex.app.device.bean.QuecEvteMexDeviceModel
import com.galrenex.app.device.bean.QuecEvteMexExtraModel
import com.galrenex.app.device.bean.QuecEvteMexModel
import com.galrenex.app.quecnetwork.v2.QuecHttp
import com.galrenex.basic.common.entity.QuecCallback
import endpoints.EndUserApiUrls
import http.HttpMethod

object EvteMexService {

    /**
     * Quec Control Device
     *
     * @param data              RawData, Needing Control Information
     * @param deviceList        List of devices to control
     * @param type              Data Type
     * @param extraData         Additional configuration parameters
     */
    fun evteMex(
        data: String,
        deviceList: List<QuecEvteMexDeviceModel>,
        type: Int,
        extraData: QuecEvteMexExtraModel?,
        callback: QuecCallback<QuecEvteMexModel>
    ) {
        val params: MutableMap<String, Any?> = HashMap()

        params["data"] = data
        params["deviceList"] = deviceList
        params["type"] = type

        // If extraData is null, only data, deviceList and type are posted. Each extra field is
        // sent only when greater than zero, so 0 means "not set" and cannot be sent explicitly.
        if (extraData != null){
            if (extraData.dataFormat > 0){
                params["dataFormat"] = extraData.dataFormat
            }
            if (extraData.cacheTime > 0){
                params["cacheTime"] = extraData.cacheTime
            }
            if (extraData.isCache > 0) {
                params["isCache"] = extraData.isCache
            }
            if (extraData.isCover > 0) {
                params["isCover"] = extraData.isCover
            }
        }

        // The params map goes out as a POST, and the reply is parsed into QuecEvteMexModel
        // for the callback.
        QuecHttp.requestAsync(EndUserApiUrls.evteMexDeviceUrl(), HttpMethod.POST, QuecEvteMexModel::class.java, params, null, callback)
    }

}
