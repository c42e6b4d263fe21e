/*
 * Serializable voice setup values. Only roleTemplateId may be null, and region must also be
 * serializable to write this object.
 */
package voice.config

import com.galrenex.business.ai.kit.asr.ServerRegion

data class InitParams(
    val audioType: Int,
    val agentAppId: String,           // 业务ID
    val productKey: String,           // 产品Key
    val deviceKey: String,            // 设备Key
    val region: ServerRegion,         // 服务区域
    val roleTemplateId: String?
) : java.io.Serializable
