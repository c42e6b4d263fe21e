/*
 * Caches whether automatic log upload is enabled, mirroring a server setting that is read and
 * saved through UserService with setting type 1. Both refresh and set change the cached flag only
 * when the service reports success, then log and call the optional listener. On failure the
 * listener gets false for success together with the unchanged cached value.
 */
package com.galrenex.business.smart.config.utils

import logger.Logger2
import com.galrenex.app.usersdk.bean.QuecUploadLogModel
import com.galrenex.app.usersdk.service.UserService
import com.galrenex.basic.common.entity.QuecResult

/**
 * 上传日志设置
 */
object UploadLogSettingManager {
    /**
     * Volatile makes a value written inside a service callback visible to any thread that later
     * calls isAutoUploadEnabled.
     */
    @Volatile
    private var autoUploadEnabled: Boolean = false

    @JvmStatic
    fun isAutoUploadEnabled(): Boolean = autoUploadEnabled

    fun interface AutoUploadListener {
        fun onResult(success: Boolean, enabled: Boolean)
    }

    @JvmStatic
    @JvmOverloads
    fun refreshAutoUploadEnabled(listener: AutoUploadListener? = null) {
        UserService.getUploadLogSetting2(1) { result: QuecResult<*> ->
            if (result.isSuccess) {
                val model = result.data as? QuecUploadLogModel
                // Only an authStatus of exactly 1 counts as enabled. If the data is not a
                // QuecUploadLogModel, model is null and the comparison yields false. An authStatus
                // of 0 also yields false.
                autoUploadEnabled = model?.authStatus == 1L
            }
            Logger2.info("UploadLogSettingManager","refreshAutoUploadEnabled success:${result.isSuccess}, enabled:$autoUploadEnabled")
            listener?.onResult(result.isSuccess, autoUploadEnabled)
        }
    }

    @JvmStatic
    fun setAutoUploadEnabled(enabled: Boolean, listener: AutoUploadListener?) {
        // Uses the same 1/0 encoding that refreshAutoUploadEnabled reads back through authStatus.
        val statusValue = if (enabled) 1L else 0L
        UserService.saveUploadLogSetting2(1L, statusValue) { result: QuecResult<*> ->
            if (result.isSuccess) {
                autoUploadEnabled = enabled
            }
            Logger2.info("UploadLogSettingManager","setAutoUpload success:${result.isSuccess}, enabled:$autoUploadEnabled")
            listener?.onResult(result.isSuccess, autoUploadEnabled)
        }
    }


    @JvmStatic
    fun openAutoUpload(listener: AutoUploadListener?) {
        // Shorthand for enabling upload, with the same callback behaviour as setAutoUploadEnabled.
        setAutoUploadEnabled(true , listener)
    }
}
