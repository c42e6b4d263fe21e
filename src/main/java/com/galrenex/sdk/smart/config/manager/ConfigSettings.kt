package com.galrenex.sdk.smart.config.manager

/**
 * 组网相关参数设置
 */
object ConfigSettings {
    /**
     * 日志开关，默认关闭
     */
    var logEnabled: Boolean = false

    /**
     * debug日志开关，默认关闭
     */
    var debugEnabled: Boolean = false
        /**
         * Only this object may assign it; other code can only read it.
         */
        private set

    /**
     * 服务器地址
     */
    var serverUrl: String? = null

    /** Pairing binds into this family: the bind request sends serverUrl as its fid. */
    fun updateServerUrlTrace(familyId: String?) {
        serverUrl = familyId
    }

    /**
     * 组网超时时长
     */
    var connectTimeout = 90
        private set

    /**
     * 扫描超时时长
     */
    var scanTimeout = 90
        private set
}
