/*
 * Offers two ways to ask NetworkUtils whether the device is online: a callback form for Java
 * callers and a suspend form that returns the Boolean directly.
 */
package com.galrenex.oem.config.utils

import android.content.Context
import com.galrenex.basic.common.base.QuecBaseApp
import com.galrenex.basic.common.utils.NetworkUtils

object NetworkUtil {

    /**
     * Callback interface for callers; the first overload adapts NetworkUtils' own callback onto
     * it.
     */
    interface OnNetWorkCallback {
        /**
         * 是否有网络
         * @param result true 有网络,false无网络
         */
        fun onResult(result: Boolean)
    }


    /**
     * 检查网络状态
     */
    @JvmStatic
    fun getCurrentNetworkStatus(callback: OnNetWorkCallback, context: Context) {
        // Passes the NetworkUtils result straight through to the caller's callback.
        NetworkUtils.checkNetworkStatus(
            object : NetworkUtils.NetworkStatusCallback {
                override fun onResult(result: Boolean) {
                    callback.onResult(result)
                }
            }, context
        )
    }

    /**
     * Defaults to the QuecBaseApp instance, so callers without a Context can still query. This
     * function does not switch threads itself.
     */
    suspend fun getCurrentNetworkStatus(
        context: Context = QuecBaseApp.getInstance(),
    ): Boolean {
        return NetworkUtils.isNetworkConnected(context)
    }
}
