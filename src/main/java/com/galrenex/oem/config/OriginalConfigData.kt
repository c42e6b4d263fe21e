package com.galrenex.oem.config

import com.galrenex.oem.config.common.QuecOemBasicConfigModel
import com.galrenex.oem.config.common.QuecOemBusinessConfigModel
import com.galrenex.oem.config.common.QuecOemThirdPlatformConfigModel
import com.galrenex.oem.config.common.Tab

/**
 *  The single configuration file data on the far end, including various configuration information
 *
 */
data class OriginalConfigData(
    var configId: Long? = null,
    var version: String? = null,
    var platform: String? = null,
    var basic: QuecOemBasicConfigModel? = null,
    var network: Network? = null,
    var thirdPlatform: QuecOemThirdPlatformConfigModel? = null,
    var business: QuecOemBusinessConfigModel? = null,
    var appTabBarConfig: List<Tab>? = null
)
