package com.galrenex.oem.config

/**
 *  Remote configuration summary, describing a version of a remote configuration file
 *
 */
open class QuecOemBaseConfig {
    /** OEM Configuration ID, distinguishing different configurations of a single OEM manufacturer*/
    var configId: Long = 0L
        @JvmName("configIdValue") get
        @JvmName("configIdUpdate") set

    /** OEM Configuration Version, distinguishing OEM configuration versions that differ from each other*/
    var version: String = ""

    /** Distinguish between APP platform*/
    var platform: String = ""

    fun getConfigId(): Long = configId

    fun setConfigId(configId: Long) {
        this.configId = configId
    }
}
