/*
 * Handles the reply to LicenseService.getMqttUrl, which UserService requests after a login. The
 * reply string is parsed into DeviceBindAddrBean, and only when its code is 200 is its data
 * serialized again and stored under QUEC_MQ_RE_STR.
 */
package com.galrenex.app.usersdk.service

import KeyValueStore.PreferenceHelper
import app.family.callback2.ResponseCallback
import logger.Logger2
import com.galrenex.app.usersdk.bean.DeviceBindAddrBean
import com.galrenex.basic.common.utils.GsonUtils

class MqttUrlCallback : ResponseCallback {
    override fun onSuccess(data: String) {
        try {
            val baseResult = GsonUtils.fromJson2(data, DeviceBindAddrBean::class.java)
            // A null parse result or any other code stores nothing. A parse or storage exception
            // is only logged, so whatever was stored before stays as it was.
            if (baseResult != null && baseResult.code == 200) {
                val dataSaveStr = GsonUtils.toJson2(baseResult.data)
                PreferenceHelper.getInstance().put("QUEC_MQ_RE_STR", dataSaveStr)
            }
        } catch (e: Exception) {
            Logger2.e("QuecUserService", e)
        }
    }

    override fun onError(th: Throwable) {
        Logger2.w("QuecUserService", "Quec_Login_getMqttUrlByMac fail: $th")
    }
}
