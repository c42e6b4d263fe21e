/*
 * Holds the built-in OEM configuration in a companion object. Config ID, platform and version are
 * compile-time constants. Each configuration section is one default-constructed instance, created
 * when the companion is first loaded.
 */
package com.galrenex.oem.config

import com.galrenex.oem.config.common.QuecOemBasicConfigModel
import com.galrenex.oem.config.common.QuecOemBusinessConfigModel
import com.galrenex.oem.config.common.QuecOemThirdPlatformConfigModel
import com.galrenex.oem.config.common.QuecThirdVoiceConfig
import com.galrenex.oem.config.common.QuecUserCenterConfigModel

/**
 *  Default OEM configuration (by default, the app uses built-in configuration items)
 *
 */
class DefaultConfig {
    companion object{
        const val configId: Long = 111
        const val platform: String = "android"
        const val version: String = "1.0.0"
        val oemBaseConfig: QuecOemBasicConfigModel = QuecOemBasicConfigModel()
        /**
         * This is a single shared instance whose region fields are var, so a change made through
         * it is seen by every reader of DefaultConfig.network.
         */
        val network: Network = Network()
        val thirdPlatform: QuecOemThirdPlatformConfigModel = QuecOemThirdPlatformConfigModel()
        val business: QuecOemBusinessConfigModel = QuecOemBusinessConfigModel()
        val userCenter: QuecUserCenterConfigModel = QuecUserCenterConfigModel()
        val thirdVoiceConfig: QuecThirdVoiceConfig = QuecThirdVoiceConfig()
    }
}
