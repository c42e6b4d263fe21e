package com.galrenex.oem.config

import com.galrenex.oem.config.common.AppTab
import com.galrenex.oem.config.common.QuecOemBasicConfigModel
import com.galrenex.oem.config.common.QuecOemBusinessConfigModel
import com.galrenex.oem.config.common.QuecOemThirdPlatformConfigModel
import com.galrenex.oem.config.common.QuecThirdVoiceConfig
import com.galrenex.oem.config.common.QuecUserCenterConfigModel

/**
 * main OEM Configuration class
 *
 */
object QuecOemAppConfig : QuecOemBaseConfig() {

    /**
     * Each must be assigned before its first read, or the read throws
     * UninitializedPropertyAccessException. The inherited configId, version and platform instead
     * start as 0 and empty strings.
     */
    lateinit var basic: QuecOemBasicConfigModel
    lateinit var network: Network
    lateinit var thirdPlatform: QuecOemThirdPlatformConfigModel
    lateinit var business: QuecOemBusinessConfigModel
    lateinit var userCenter: QuecUserCenterConfigModel
    lateinit var thirdVoiceConfig: QuecThirdVoiceConfig

    lateinit var appTab:AppTab
}
