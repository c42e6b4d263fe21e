package com.galrenex.basic.common.utils

import android.content.Context
import logger.Logger
import com.galrenex.basic.common.base.QuecBaseApp
import com.galrenex.basic.common.scope.QuecScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object NetworkUtils {

    interface NetworkListener {
        fun onResult(result: Boolean)
    }

    @JvmStatic
    fun checkNetworkStatus(callback: NetworkListener) {
        checkNetworkStatus(callback, QuecBaseApp.getInstance())
    }

    @JvmStatic
    fun checkNetworkStatus(callback: NetworkListener, context: Context) {
        // The probe runs on the IO dispatcher, then the result is posted on Main so the callback
        // may touch the UI.
        QuecScope.safeLaunch(dispatcher = Dispatchers.IO) {
            val ret = NetworkDetector.checkNetworkAvailable()
            if (!ret) {
                Logger.w("NetworkUtil", "The network is not accessible, please check the network environment")
            }
            withContext(Dispatchers.Main) {
                callback.onResult(ret)
            }
        }
    }

    /**
     * Unlike checkNetworkStatus, this switches no dispatcher and runs in the caller's coroutine
     * context.
     */
    suspend fun getCurrentNetworkStatus(): Boolean {
        return getCurrentNetworkStatus(QuecBaseApp.getInstance())
    }

    suspend fun getCurrentNetworkStatus(context: Context): Boolean {
        val ret = NetworkDetector.checkNetworkAvailable()
        if (!ret) {
            Logger.w("NetworkUtil", "The network is not accessible, please check the network environment")
        }
        return ret
    }

}
