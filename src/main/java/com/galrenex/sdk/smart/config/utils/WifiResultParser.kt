/*
 * Turns a device's WiFi setup response payloads into a WifiDataBean holding pk, dk and authCode.
 * The bean is returned only when a byte-array payload with id 9 arrives while isEffective is true;
 * otherwise the method returns null after all payloads. isEffective starts as the inverse of
 * isOldDevice, and a Boolean payload with id 6 can overwrite it. Payload order therefore matters:
 * ids 7, 8 and 9 are recorded only while effectiveness holds.
 */
package com.galrenex.sdk.smart.config.utils

import logger.Logger2
import com.galrenex.basic.common.utils.ttlv.model.QuecTtlvCommandModel
import com.galrenex.basic.common.utils.ttlv.model.TTLVData
import com.galrenex.sdk.smart.config.api.bean.WifiDataBean
import java.nio.charset.StandardCharsets

class WifiResultParser{
    /**
     * 解析Wifi配网结果
     */
    companion object {
        fun parseResult(isOldDevice: Boolean, resultCommand: QuecTtlvCommandModel): WifiDataBean? {
            val resultBean = WifiDataBean()
            // For old devices nothing is captured until a Boolean id-6 payload with true arrives.
            resultBean.isEffective = !isOldDevice
            resultCommand.payloads?.forEach{ payload ->
                when(payload.data.javaClass.simpleName){
                    "byte[]" ->{
                        // Dispatch is on the runtime class's simple name, which is "byte[]" for a
                        // ByteArray and "Long", "Boolean" or "Double" for boxed values; other
                        // types are ignored.
                        val content = (payload.data as ByteArray).toString(StandardCharsets.UTF_8)
                        if (resultBean.isEffective && payload.id == 7){
                            resultBean.pk = content
                            Logger2.info("getDataFromDevice", "pk=$content")
                        } else if (resultBean.isEffective && payload.id == 8){
                            resultBean.dk = content
                            Logger2.info("getDataFromDevice", "dk=$content")
                        } else if (resultBean.isEffective && payload.id == 9){
                            resultBean.authCode = content
                            Logger2.info("getDataFromDevice", "bindingCode==***")
                            // Returning here skips any later payloads, so pk and dk are included
                            // only if they came before id 9.
                            return resultBean
                        }
                    }
                    "Long" -> {
                        val content = payload.data as Long
                        // Long and Double payloads are only logged and never stored.
                        Logger2.log("LONG content --:$content")
                    }
                    "Boolean" -> {
                        val content = payload.data as Boolean
                        if (payload.id == 6){
                            // A false value here stops later id 7 to 9 payloads from being
                            // recorded.
                            resultBean.isEffective = content
                        }
                        Logger2.log("BOOLEAN content --:$content")
                    }
                    "Double" -> {
                        val content = payload.data as Double
                        Logger2.log("double content --:$content")
                    }
                }
            }

            // Reached when payloads is null or no effective id-9 payload arrived, even if pk and
            // dk were already parsed.
            return null
        }
    }
}
