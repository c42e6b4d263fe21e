/*
 * This singleton holds the app's active OEM configuration and inherits config ID, version and
 * platform from QuecOemBaseConfig. Each section is a lateinit property that stays unset until
 * assigned, so reading it earlier throws UninitializedPropertyAccessException. The JvmName
 * annotations rename the generated accessors so that they don't clash on the JVM with the explicit
 * getX functions below, which return the same fields.
 */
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

    lateinit var basic: QuecOemBasicConfigModel
        @JvmName("basicValue") get
        @JvmName("basicUpdate") set
    lateinit var network: Network
        @JvmName("networkValue") get
        @JvmName("networkUpdate") set
    lateinit var thirdPlatform: QuecOemThirdPlatformConfigModel
        @JvmName("thirdPlatformValue") get
        @JvmName("thirdPlatformUpdate") set
    lateinit var business: QuecOemBusinessConfigModel
        @JvmName("businessValue") get
        @JvmName("businessUpdate") set
    lateinit var userCenter: QuecUserCenterConfigModel
        @JvmName("userCenterValue") get
        @JvmName("userCenterUpdate") set
    /**
     * Unlike the sections above, thirdVoiceConfig and appTab keep their default JVM accessor names
     * and have no explicit getter function.
     */
    lateinit var thirdVoiceConfig: QuecThirdVoiceConfig

    lateinit var appTab:AppTab

    // The getter forms callers use (Kotlin code calls them by these names too).
    fun getBasic(): QuecOemBasicConfigModel = basic
    fun getNetwork(): Network = network
    fun getThirdPlatform(): QuecOemThirdPlatformConfigModel = thirdPlatform
    fun getBusiness(): QuecOemBusinessConfigModel = business
    fun getUserCenter(): QuecUserCenterConfigModel = userCenter
}
